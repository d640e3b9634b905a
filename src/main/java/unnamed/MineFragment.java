/*
 * Builds the "mine" page from fragment_mine and turns taps on its three rows into screen launches.
 * onCreateView makes the fragment itself the click listener of each row, and onClick maps the
 * clicked view id to the activity it starts.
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
import com.alvevan.net.zsd.about.ContactUsActivity;
import com.alvevan.net.zsd.about.YiJianActivity;
import com.alvevan.net.zsd.sales.SaleActivity;

/**
 * “我的”页：联系我们、意见反馈、我的学币
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // A detached fragment has no context, so the click is dropped instead of building an
        // Intent without one.
        if (null == getContext()) return;
        // Ids not listed below start nothing; only the three rows registered in onCreateView reach
        // this method.
        switch (v.getId()) {
            case R.id.ll_contact_us:
                startActivity(new Intent(getContext(), ContactUsActivity.class));
                break;
            case R.id.ll_yijian:
                startActivity(new Intent(getContext(), YiJianActivity.class));
                break;
            case R.id.ll_my_xuebi:
                startActivity(new Intent(getContext(), SaleActivity.class));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        rootView.findViewById(R.id.ll_contact_us).setOnClickListener(this);
        rootView.findViewById(R.id.ll_yijian).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_xuebi).setOnClickListener(this);
        return rootView;
    }
}
