/*
 * Callbacks a list item's host implements: four of them receive the item's adapter position and
 * its InstancePhone entry, while itemAdd takes no arguments.
 */
package com.gallarel.oem.client.interf;

import com.gallarel.oem.client.bean.InstancePhoneRes;

public interface OnItemClickListener {

    public void refreshImg(int position, InstancePhoneRes.InstancePhone instancePhone);

    public void planeClick(int position, InstancePhoneRes.InstancePhone instancePhone);

    public void reNewDevice(int position, InstancePhoneRes.InstancePhone instancePhone);

    public void modifyName(int position, InstancePhoneRes.InstancePhone instancePhone);

    public void itemAdd();

}
