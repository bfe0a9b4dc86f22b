/*
 * Works like FixboardJumpActivity but forwards only the vcl_id and vcl_no extras. onCreate
 * inflates the shared activity_fixboard_jump layout, binds mContent and calls init. init picks a
 * trajectory or analysis fragment from the fixguiji and fixrizhi preference flags and commits it
 * into the content container. onPause resets both flags, so a later launch must set one of them
 * again before anything is shown.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.ui.AnalysisFragment;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.trajectory.ui.TrajectoryFragment;

public class FixboardJumpAddActivity extends AppCompatActivity {

    @BindView(R.id.content)
    FrameLayout mContent;
    FragmentManager mManager =null;
    private TrajectoryFragment trajectoryFragment;
    private AnalysisFragment analysisFragment;
    private String vcl_no="";
    private String vcl_id="";
    private Intent mIntent = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_fixboard_jump);
                ButterKnife.bind(this);
                mIntent = getIntent();
                init();
    }

    public void init(){
        mManager = getFragmentManager();
        FragmentTransaction fr = mManager.beginTransaction();
        boolean fixguiji = TyagcoSharePreference.getInstance().getBooleanValue("fixguiji",false);
        boolean fixrizhi = TyagcoSharePreference.getInstance().getBooleanValue("fixrizhi",false);

        // The intent's vcl_id extra is stored in the field vcl_no and put back under the key
        // vcl_id, so both keys reach the fragment with their original values.
        vcl_no = mIntent.getStringExtra("vcl_id");
        vcl_id = mIntent.getStringExtra("vcl_no");

        Bundle bundle = new Bundle();
        bundle.putString("vcl_id",vcl_no);
        bundle.putString("vcl_no",vcl_id);
        // If both flags are set, the later replace wins and the analysis fragment is shown. If
        // neither is set, the commit below applies an empty transaction.
        if (fixguiji){ //点击来自轨迹
            trajectoryFragment = new TrajectoryFragment();
            fr.replace(R.id.content,trajectoryFragment);
            trajectoryFragment.setArguments(bundle);
        }
        if (fixrizhi){//点击来自日志
            analysisFragment =new AnalysisFragment();
            fr.replace(R.id.content,analysisFragment);
            analysisFragment.setArguments(bundle);
        }
        fr.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TyagcoSharePreference.getInstance().setBooleanValue("fixguiji",false);
        TyagcoSharePreference.getInstance().setBooleanValue("fixrizhi",false);

    }
}
