/*
 * Fragment for the grade tab with three subjects, each offering a units entry and an exercises
 * entry. Clicks are matched against parallel ID arrays to choose the target list activity, and the
 * extras passed are a composed title plus subjectIndex. The grade label is read from
 * AppSettingsStore on every resume.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.lists.activity.NianJiDanYuanListActivity;
import com.alvevan.net.zsd.lists.activity.NianJiZSDListActivity;

/**
 * 年级页：显示所选年级，并按科目（0 语文，1 数学，2 英语）进入课本单元和单元练习
 */
public class GradeFragment extends Fragment implements View.OnClickListener {
    /**
     * SUBJECTS, UNIT_IDS and EXERCISE_IDS are parallel, so index i means the same subject in all
     * three and the arrays must stay the same length.
     */
    private static final String[] SUBJECTS = {"语文", "数学", "英语"};
    private static final int[] UNIT_IDS = {R.id.ll_units_yuwen, R.id.ll_units_shuxue, R.id.ll_units_yingyu};
    private static final int[] EXERCISE_IDS = {R.id.ll_lianxi_yuwen, R.id.ll_lianxi_shuxue, R.id.ll_lianxi_yingyu};

    private TextView gradeView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grade, container, false);
        gradeView = rootView.findViewById(R.id.tv_grade);
        for (int i = 0; i < SUBJECTS.length; i++) {
            rootView.findViewById(UNIT_IDS[i]).setOnClickListener(this);
            rootView.findViewById(EXERCISE_IDS[i]).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 列表页里可能换了年级，回到本页时刷新
        gradeView.setText(AppSettingsStore.getInstance().getNianjiName());
    }

    @Override
    public void onClick(View v) {
        // Returns early when the fragment is detached and there is no Context to build an Intent.
        if (null == getContext()) return;
        for (int i = 0; i < SUBJECTS.length; i++) {
            if (v.getId() == UNIT_IDS[i] || v.getId() == EXERCISE_IDS[i]) {
                // Unit views open NianJiZSDListActivity and exercise views open
                // NianJiDanYuanListActivity. For example, the math unit view (i = 1) sends title
                // "数学课本单元" and subjectIndex 1.
                boolean units = v.getId() == UNIT_IDS[i];
                Intent intent = new Intent(getContext(), units ? NianJiZSDListActivity.class : NianJiDanYuanListActivity.class);
                intent.putExtra("title", SUBJECTS[i] + (units ? "课本单元" : "单元练习"));
                intent.putExtra("subjectIndex", i);
                startActivity(intent);
            }
        }
    }
}
