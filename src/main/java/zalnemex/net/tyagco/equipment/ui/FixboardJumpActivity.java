/*
 * Shows either a trajectory fragment or an analysis fragment in one container. The choice comes
 * from two boolean preference flags that the caller sets before launching this activity. onCreate
 * inflates the layout, binds mContent, keeps the launching intent and calls init. init reads the
 * flags, forwards three intent extras as fragment arguments and commits one transaction. onPause
 * resets both flags, so each choice holds for one launch.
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

public class FixboardJumpActivity extends AppCompatActivity {

    @BindView(R.id.content)
    FrameLayout mContent;
    FragmentManager mManager =null;
    private TrajectoryFragment trajectoryFragment;
    private AnalysisFragment analysisFragment;
    private String vcl_no="";
    private String vcl_id="";
    private Intent mIntent = null;
    private String mVclserialid = "";//车载关键字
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

        // The intent's vcl_id extra lands in the field vcl_no and is written back under the key
        // vcl_id below, so each key reaches the fragment with its original value.
        vcl_no = mIntent.getStringExtra("vcl_id");
        vcl_id = mIntent.getStringExtra("vcl_no");
        mVclserialid =  mIntent.getStringExtra("vclserialid");

        Bundle bundle = new Bundle();
        bundle.putString("vcl_id",vcl_no);
        bundle.putString("vcl_no",vcl_id);
        bundle.putString("vclserialid",mVclserialid);
        // If both flags are true, the second replace in the same transaction removes the
        // trajectory fragment, so the analysis fragment is shown. If neither is true, an empty
        // transaction is committed and the container stays empty.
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
        // After this, a recreation of the activity reads false for both flags, and init adds no
        // fragment.
        TyagcoSharePreference.getInstance().setBooleanValue("fixguiji",false);
        TyagcoSharePreference.getInstance().setBooleanValue("fixrizhi",false);

    }
}
