/*
 * Holds one process-wide record of the user's cloud phones in two forms: the list last passed to
 * setPhoneList, and a map keyed by instance number that callers fill one entry at a time. Lookups
 * try the map first and then scan the list, so an instance put into the map can be found even when
 * it is not in the list.
 */
package com.gallarel.oem.client.manager;

import android.text.TextUtils;

import com.gallarel.oem.client.bean.InstancePhoneRes;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceManager {

    public ArrayList<InstancePhoneRes.InstancePhone> phoneList;//云机列表
    public HashMap<String, InstancePhoneRes.InstancePhone> phoneMap;//云机map

    private DeviceManager() {
    }

    /**
     * The nested holder class creates the instance the first time getInstance touches it, and JVM
     * class initialisation runs only once, so every caller gets the same object.
     */
    private static class SingleFactory{
        private static DeviceManager instance = new DeviceManager();
    }

    public static DeviceManager getInstance(){
        return SingleFactory.instance;
    }

    /**
     * Setting a new list empties the map, so entries put earlier are dropped and must be put
     * again.
     */
    public void setPhoneList(ArrayList<InstancePhoneRes.InstancePhone> phoneList) {
        this.phoneList = phoneList;
        if(phoneMap == null){
            phoneMap = new HashMap<>();
        }else {
            phoneMap.clear();
        }
    }
    public ArrayList<InstancePhoneRes.InstancePhone> getPhoneList(){
        if (phoneList != null){
            return phoneList;
        }
        return new ArrayList<>();
    }

    /**
     * Returns clones, so callers can change the copies without touching the shared list; entries
     * whose instance number is null or empty are left out.
     */
    public ArrayList<InstancePhoneRes.InstancePhone> getPhoneListCopy(){
        if(phoneList != null){
            ArrayList<InstancePhoneRes.InstancePhone> clonePhoneList = new ArrayList<>(phoneList.size());
            for (InstancePhoneRes.InstancePhone instancePhone: phoneList) {
                if(!TextUtils.isEmpty(instancePhone.getInstanceNo())){
                    clonePhoneList.add(instancePhone.clone());
                }
            }
            return clonePhoneList;
        }
        return new ArrayList<>();
    }

    /**
     * Does nothing until setPhoneList has created the map; a later entry with the same instance
     * number replaces the earlier one.
     */
    public void putDeviceInstanceBy(InstancePhoneRes.InstancePhone instance) {
       if(phoneMap != null && instance != null){
           phoneMap.put(instance.getInstanceNo(), instance);
       }
    }

    public InstancePhoneRes.InstancePhone getDeviceInstanceBy(String instanceNo) {
        if (phoneMap != null){
            InstancePhoneRes.InstancePhone instancePhone = phoneMap.get(instanceNo);
            if (instancePhone != null){
                return instancePhone;
            }
        }
        if(phoneList != null){
            for (InstancePhoneRes.InstancePhone instancePhone: phoneList) {
                if(instancePhone.getInstanceNo() != null && instancePhone.getInstanceNo().equals(instanceNo)){
                    return instancePhone;
                }
            }
        }
        return null;
    }
}
