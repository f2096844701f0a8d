package com.gallarel.uisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.uisdk.bean.AppInfo;
import com.gallarel.uisdk.bean.BaseInfo;
import com.gallarel.uisdk.ui.YS_UploadActivity;
import com.gallarel.uisdk.ui.YS_UploadHistoryActivity;
import com.gallarel.uisdk.ui.adapter.RecycleViewAdapter;
import com.gallarel.uisdk.utils.DataKit;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.CloudPhoneServer;

/** The upload screen and the upload history screen, opened as the float-ball menu opens them. */
public class UploadScreensTest extends UiSdkTestBase {

    @Test
    public void uploadsTheSelectedAppThenTransfersItInstantly() throws Exception {
        openCloudPhone();
        // The size (1 << 20) + 2048 gives 1,050,624 random bytes, seeded by the size, inside the
        // zip, so the APK is just over 1 MiB.
        File apk = installApp("com.example.memo", "Memo", (1 << 20) + 2048);
        YS_UploadActivity screen = openUploadScreen();
        // The baseline is taken after the phone has opened, so the later counts measure only what
        // this upload adds.
        int uploads = server.uploads.size();
        upload(screen, "Memo", "[Memo]上传成功");
        // Only an entry that carries file bytes and the name Memo matches; if none does, get()
        // throws NoSuchElementException.
        CloudPhoneServer.Upload sent = server.uploads.values().stream().filter(u -> u.file != null
                && u.name.equals("Memo")).findFirst().get();
        assertArrayEquals(Files.readAllBytes(apk.toPath()), sent.file);
        assertTrue(sent.icon.length > 0);
        assertEquals(uploads + 1, server.uploads.size());

        // A second upload of the same app still toasts success, but the server gains no new entry,
        // because the file is transferred instantly rather than uploaded again.
        upload(screen, "Memo", "[Memo]上传成功");
        assertEquals(uploads + 1, server.uploads.size());
    }

    @Test
    public void blacklistedAppIsRefused() throws Exception {
        // Listens on port 0, so the OS picks a free port; every path answers safeCheck false.
        HttpServer blacklist = blacklistService();
        openCloudPhone();
        DataKit.setConf(activity, R.string.group_api_conf, R.string.api_conf_host,
                "http://127.0.0.1:" + blacklist.getAddress().getPort());
        installApp("com.example.calc", "Calc", 3000);
        upload(openUploadScreen(), "Calc", "应用[Calc]为黑名单应用，不能进行上传,其他应用已经上传中");
        blacklist.stop(0);
    }

    @Test
    public void failedStepIsToastedAndReleasesTheEntry() throws Exception {
        openCloudPhone();
        installApp("com.example.calc", "Calc", 3001);
        YS_UploadActivity screen = openUploadScreen();
        // Cleared after the screen has loaded its lists, so only the upload chain's signed request
        // fails, with code 10002.
        server.keys.clear();
        upload(screen, "Calc", "[Calc]上传错误\n编码：10002\n原因：签名校验失败");
    }

    @Test
    public void closingTheScreenDuringAnUploadEndsItsChain() throws Exception {
        openCloudPhone();
        installApp("com.example.notes", "Notes", 3002);
        // Built by hand instead of through openUploadScreen, because the test needs the controller
        // to destroy the screen partway through.
        ActivityController<YS_UploadActivity> screen = Robolectric.buildActivity(YS_UploadActivity.class,
                new Intent(activity, YS_UploadActivity.class)).setup();
        RecyclerView list = screen.get().findViewById(R.id.ys_recyclerView);
        await(() -> row(list, "Notes") != null);
        List<Runnable> tasks = new CopyOnWriteArrayList<>();
        // AsyncTask work is queued in tasks instead of run, so each step of the chain runs only
        // when the test calls run().
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        row(list, "Notes").findViewById(R.id.ll_item).performClick();
        screen.get().findViewById(R.id.ys_upload_btn).performClick();
        await(() -> !tasks.isEmpty());
        // Running the first step queues the next one.
        tasks.remove(0).run();
        await(() -> !tasks.isEmpty());
        // The screen is destroyed between the two steps.
        screen.pause().stop().destroy();
        // the next step meets the closed screen's released service
        tasks.remove(0).run();
        await(() -> "请求服务出现异常".equals(lastToast()));
    }

    @Test
    public void searchFiltersTheListAndTabsSwitchIt() throws Exception {
        openCloudPhone();
        installApp("com.example.notes", "Notes", 3002);
        installApp("com.example.calc", "Calc", 3003);
        YS_UploadActivity screen = openUploadScreen();
        RecyclerView list = screen.findViewById(R.id.ys_recyclerView);
        SearchView search = screen.findViewById(R.id.ys_searchView);
        // A query with a hyphen and "!" must still leave only Notes; while a query is set, the
        // list is linear and its rows show checkboxes.
        search.setQuery("No-tes!", false);
        assertEquals(List.of("Notes"), names(list));
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager
                && !(list.getLayoutManager() instanceof GridLayoutManager));
        assertEquals(View.VISIBLE, row(list, "Notes").findViewById(R.id.ys_checkBox).getVisibility());
        // An empty query brings back every app and hides the checkboxes again.
        search.setQuery("", false);
        assertTrue(names(list).containsAll(List.of("Notes", "Calc")));
        assertEquals(View.GONE, row(list, "Notes").findViewById(R.id.ys_checkBox).getVisibility());

        row(list, "Notes").findViewById(R.id.ll_item).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ys_upload_btn).getVisibility());
        // The explicit type argument is needed because a chained call gives find no target type to
        // infer T from.
        this.<TabLayout>find(screen, R.id.ys_tablayout).getTabAt(1).select();
        assertEquals(View.GONE, screen.findViewById(R.id.ys_upload_btn).getVisibility());
        assertEquals(List.of("Calc", "Notes"), names(list));
    }

    @Test
    public void selectionStopsAt20EntriesOr20G() {
        // 22 entries: entry 0 alone has size 20L << 20 = 20,971,520, the 20G limit, and each of
        // the others has size 1.
        List<BaseInfo> entries = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            AppInfo entry = new AppInfo();
            entry.setPackageName("p" + i);
            entry.setName("p" + i);
            entry.setSize(i == 0 ? 20L << 20 : 1L);
            entries.add(entry);
        }
        Button button = new Button(activity);
        ConcurrentHashMap<String, BaseInfo> selected = new ConcurrentHashMap<>();
        // Rows are created and bound by hand against a bare RecyclerView; only each row's checkbox
        // is kept, by position.
        RecycleViewAdapter adapter = new RecycleViewAdapter(entries, button, true, R.layout.ys_file_list_vertical,
                true, selected, entries);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView.findViewById(R.id.ys_checkBox));
        }
        // Entry 0 fills the limit, so adding entry 1 (20,971,520 + 1) is refused with a toast and
        // only entry 0 stays selected.
        rows.get(0).performClick();
        rows.get(1).performClick();
        assertEquals("单次上传不能超过20G，请重新选择应用。", lastToast());
        assertEquals(1, selected.size());
        // A second click deselects entry 0; then the 21 clicks on entries 1 to 21 select 20 and
        // refuse the 21st.
        rows.get(0).performClick();
        for (int i = 1; i <= 21; i++) {
            rows.get(i).performClick();
        }
        assertEquals("不能单次同时选取超过20个应用，请重新选择。", lastToast());
        assertEquals(20, selected.size());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void historyListsTheInstanceRecords() throws Exception {
        openCloudPhone();
        // A seeded record for this instance; its status "success" should show as "处理成功" together
        // with the install remark.
        CloudPhoneServer.Record record = new CloudPhoneServer.Record();
        record.instanceNo = "CP10001";
        record.fileName = "Maps";
        record.executeStatus = "success";
        server.records.add(record);
        installApp("com.example.maps", "Maps", 3004);
        YS_UploadActivity screen = openUploadScreen();
        // The tap only records the started intent under Robolectric, so the test builds the
        // history activity from that intent itself.
        screen.findViewById(R.id.ys_up_tv).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        YS_UploadHistoryActivity history = Robolectric.buildActivity(YS_UploadHistoryActivity.class, next).setup().get();
        ListView list = history.findViewById(R.id.ys_uphistory_rl);
        // The adapter is set only after the records load in the background.
        await(() -> list.getAdapter() != null);
        assertEquals(server.records.size(), list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Maps", this.<TextView>find(row, R.id.recycle_his_view_tv).getText().toString());
        assertEquals("应用安装成功，请在【我的设备】桌面查看", this.<TextView>find(row, R.id.recycle_his_remark_tv).getText().toString());
        assertEquals("处理成功", this.<TextView>find(row, R.id.task_result_tv).getText().toString());
    }

    @Test
    public void historyFailuresAreToasted() throws Exception {
        // init without openCloudPhone fetches no access key, and the toast is checked right after
        // setup, with no await.
        init(server.baseUrl());
        Robolectric.buildActivity(YS_UploadHistoryActivity.class).setup();
        assertEquals("API认证信息获取失败，请尝试重新登录APP", lastToast());

        openCloudPhone();
        server.keys.clear();
        Robolectric.buildActivity(YS_UploadHistoryActivity.class).setup();
        await(() -> "获取上传记录异常，异常编码：10002异常详情：签名校验失败".equals(lastToast()));

        // Nothing is expected to listen on port 1 of localhost, so the request fails with no code
        // and the toast carries none.
        DataKit.setConf(activity, R.string.group_api_conf, R.string.api_conf_host, "http://127.0.0.1:1");
        Robolectric.buildActivity(YS_UploadHistoryActivity.class).setup();
        await(() -> "获取上传记录异常".equals(lastToast()));
    }

    /** The screen as the float-ball menu starts it (FloatWindDialogTest); it loads its lists. */
    private YS_UploadActivity openUploadScreen() {
        Intent intent = new Intent(activity, YS_UploadActivity.class);
        YS_UploadActivity screen = Robolectric.buildActivity(YS_UploadActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.ys_recyclerView);
        // Waits until at least one row has been laid out, that is, until the app list has loaded.
        await(() -> names(list).size() > 0);
        return screen;
    }

    /**
     * Selects the entry, taps upload and waits for the toast that ends its chain and the button's release; the
     * button read "上传中" in between.
     */
    private void upload(YS_UploadActivity screen, String name, String toast) {
        RecyclerView list = screen.findViewById(R.id.ys_recyclerView);
        await(() -> row(list, name) != null);
        row(list, name).findViewById(R.id.ll_item).performClick();
        Button button = screen.findViewById(R.id.ys_upload_btn);
        // Collects every text the button takes; the final assertion allows exactly "上传中" then
        // "确认".
        List<String> shown = new ArrayList<>();
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        button.addTextChangedListener(watcher);
        button.performClick();
        // Both conditions are needed: the toast can come before the button is enabled again.
        await(() -> toast.equals(lastToast()) && button.isEnabled());
        button.removeTextChangedListener(watcher);
        assertEquals(List.of("上传中", "确认"), shown);
    }

    private static List<String> names(RecyclerView list) {
        // Without this measure and layout pass the RecyclerView has no children, so the list would
        // read as empty.
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.recycle_view_tv)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        int i = names(list).indexOf(name);
        // Names are collected in child order, so the index found is the child's index; the result
        // is null if the name is not laid out.
        return i < 0 ? null : list.getChildAt(i);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private <T extends View> T find(Object root, int id) {
        // root must be a View or an Activity; any other object throws ClassCastException.
        return root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
    }
}
