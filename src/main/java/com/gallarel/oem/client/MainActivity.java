/*
 * Hosts two tab fragments in one container and switches between them by hiding and showing, not
 * replacing, so each fragment keeps its view and state. The cloud fragment is shown first.
 * Clicking the mine tab hides it and shows the mine fragment, adding that fragment on its first
 * use. A sticky EventBus message of type 6001 calls the same switch back to the cloud tab. The
 * activity registers with EventBus in initData and unregisters in onDestroy.
 */
package com.gallarel.oem.client;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.client.bean.EventMessage;
import com.gallarel.oem.client.databinding.ActivityMainBinding;
import com.gallarel.oem.client.index.CloudFragment;
import com.gallarel.oem.client.index.MineFragment;
import com.gallarel.oem.client.vm.MainViewModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModule> {

    /**
     * Both fields are reused from the fragment manager when the screen is recreated, so a restored
     * screen does not add a second copy to the container.
     */
    private CloudFragment cloudFragment;
    private MineFragment mineFragment;

    @Override
    public void initData() {
        super.initData();
        // Because the subscriber is sticky, registering can deliver a previously posted sticky
        // EventMessage straight into onReceiveMsg during this call.
        EventBus.getDefault().register(this);

        // Only the cloud fragment is added at start. The mine fragment is added on its first tab
        // click. Fragments restored with a recreated screen are taken over as they were.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof CloudFragment) {
                cloudFragment = (CloudFragment) f;
            } else if (f instanceof MineFragment) {
                mineFragment = (MineFragment) f;
            }
        }
        // This one transaction sets up the first screen. It stays empty when the restored cloud
        // fragment is already added.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (cloudFragment == null) {
            cloudFragment = new CloudFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        if (!cloudFragment.isAdded()) {
            ft.add(R.id.fragment_container, cloudFragment);
            // The mine fragment is hidden here before it is ever added to the container.
            ft.hide(mineFragment);
        }
        // commit is asynchronous, so the fragment is not yet attached when the lines below run.
        ft.commit();

        binding.mainIndexCloud.setChecked(true);
        // The two tabs' checked states are set by hand in each click path, so they always change
        // as a pair.
        binding.mainIndexCloud.setOnClickListener(v -> toCloudFragment());

        // A click on the mine tab when it is already visible changes only the checked states and
        // runs no transaction.
        binding.mainIndexMine.setOnClickListener(v -> {
            binding.mainIndexCloud.setChecked(false);
            binding.mainIndexMine.setChecked(true);
            // First visit: hide cloud and add mine in one transaction, so both never show
            // together.
            if (!mineFragment.isAdded()) { //没有添加
                FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                ft2.hide(cloudFragment);
                ft2.add(R.id.fragment_container, mineFragment);
                ft2.show(mineFragment);
                ft2.commit();
            } else if (!mineFragment.isVisible()) { //添加但没显示
                FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                ft2.hide(cloudFragment);
                ft2.show(mineFragment);
                ft2.commit();
            }
        });

    }

    /**
     * Shows the cloud tab. It is called both from the tab click and from the event handler, and
     * does nothing to the fragments if cloud is already visible.
     */
    private void toCloudFragment() {
        binding.mainIndexCloud.setChecked(true);
        binding.mainIndexMine.setChecked(false);
        if (!cloudFragment.isVisible()) { //没有显示
            FragmentTransaction ft3 = getSupportFragmentManager().beginTransaction();
            ft3.hide(mineFragment);
            ft3.show(cloudFragment);
            // This commits at once and does not throw if the state was already saved, so it can
            // run from an event arriving while the activity is stopped.
            ft3.commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * POSTING runs the handler on the poster's thread. Priority 1 puts it ahead of priority-0
     * subscribers for the same event.
     */
    @Subscribe(priority = 1,sticky = true,threadMode = ThreadMode.POSTING)
    public void onReceiveMsg(EventMessage event) {
        Log.e("EventBus", this.getClass().getName()+"onReceiveMsg_POSTING: "+event.toString());
        // Only type 6001 acts here. Other event types are just logged.
        if (event.getType() == 6001){
            toCloudFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops later posts from reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
