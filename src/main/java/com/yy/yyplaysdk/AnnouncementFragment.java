/*
 * Loads the notice list for the session's serverId, lists the notices and shows the selected
 * notice's HTML body in a text view. onViewReady attaches one NoticeAdapter over the shared
 * notices list to a horizontal list in portrait or a vertical ListView in landscape. loadNotices
 * then fills the list and displays the first entry; later taps arrive through onItemClick.
 */
package com.yy.yyplaysdk;

import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.yyplaysdk.model.Notice;
import com.yy.yyplaysdk.model.NoticeModel;
import com.yy.yyplaysdk.ui.HorizontalListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AnnouncementFragment extends BaseFragment implements NoticeAdapter.OnNoticeClickListener {
    private TextView contentView;
    private List<Notice> notices = new ArrayList<Notice>();
    private NoticeAdapter noticeAdapter;

    private ListView portList;
    private HorizontalListView horiList;

    @Override
    protected String getTitle() {
        return getString(ResourceUtil.getStringId("ypd_announcement"));
    }

    @Override
    protected int getLayoutId() {
        return portrait ? ResourceUtil.getLayoutId("ypd_fragment_announcement_portrait") : ResourceUtil.getLayoutId("ypd_fragment_announcement");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onViewReady() {
        // Logs the session's server id, role and level under a fixed tag before any view is bound.
        LogUtil.log("kkkkkkk", "serverId:" + session.getAppData().serverId + "role:" + session.getAppData().role + "level:" + session.getAppData().level);
        contentView = (TextView) rootView.findViewById(ResourceUtil.getId("ypd_tv_announcement"));
        // The adapter holds the same list object that the response refills, so
        // notifyDataSetChanged is enough to refresh it.
        noticeAdapter = new NoticeAdapter(getActivity(), notices, this, portrait);

        if (portrait) {
            horiList = (HorizontalListView) rootView.findViewById(ResourceUtil.getId("ypd_horilistview"));
            horiList.setAdapter(noticeAdapter);
        } else {
            portList = (ListView) rootView.findViewById(ResourceUtil.getId("ypd_portlistview"));
            portList.setAdapter(noticeAdapter);
        }

        loadNotices();
    }

    private void loadNotices() {
        // Failures and server errors are ignored and leave the list as it was; a response with
        // null data also changes nothing.
        new GameApi().queryNotices(userId, session.getAppData().serverId, new JsonApiCallback(NoticeModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                final List<Notice> received = ((NoticeModel) response).getData();
                if (null != received) {
                    // The answer replaces what the list held before, e.g. for a recreated view.
                    notices.clear();
                    notices.addAll(received);
                    noticeAdapter.notifyDataSetChanged();

                    if (null != notices && notices.size() > 0) {
                        // Displays the first notice's body. An exception thrown here is printed
                        // and swallowed, so the refreshed list is kept.
                        try {
                            onItemClick(null, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(int errorCode, String errorMessage, String body) {

            }
        });
    }

    /**
     * position indexes notices directly; v may be null, as in the call made after loading.
     */
    @Override
    public void onItemClick(View v, int position) {
        contentView.setText(Html.fromHtml(notices.get(position).getContent()));
    }
}
