/*
 * Builds the topic page from fragment_topic and opens one of two list screens on a tap, passing
 * that screen's title in the "title" extra. onCreateView registers the fragment itself as the
 * listener for both rows.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.lists.activity.AoShuJiangYiTitlesActivity;
import com.alvevan.net.zsd.lists.activity.AoShuListActivity;

/**
 * 专题页：奥数练习与奥数讲义
 */
public class TopicFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topic, container, false);
        rootView.findViewById(R.id.ll_aoshu_lianxi).setOnClickListener(this);
        rootView.findViewById(R.id.ll_aoshu_jiangyi).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // A detached fragment has no context to start an activity from.
        if (null == getContext()) return;
        Intent intent;
        if (v.getId() == R.id.ll_aoshu_lianxi) {
            intent = new Intent(getContext(), AoShuListActivity.class);
            intent.putExtra("title", "奥数练习");
        } else {
            intent = new Intent(getContext(), AoShuJiangYiTitlesActivity.class);
            intent.putExtra("title", "奥数讲义");
        }
        startActivity(intent);
    }
}
