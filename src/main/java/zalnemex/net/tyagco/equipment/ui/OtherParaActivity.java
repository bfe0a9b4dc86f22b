/*
 * Shows three readings of one device, passed in as a serialized map under the mSingleDevice extra.
 * Engine load is shown with a percent sign, the battery value with a V suffix, and the suspension
 * position as given. onCreate binds the views before initView reads the extra. initData then fills
 * the text views, using Judge to substitute "- -" for any blank value.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.StringUtil;

/**
 * 其他参数
 */
public class OtherParaActivity extends BaseActivity {

    @BindView(R.id.otherpara_engineload)
    TextView mOtherparaEngineload;
    @BindView(R.id.otherpara_batteryenergy)
    TextView mOtherparaBatteryenergy;
    @BindView(R.id.otherpara_hanguppos)
    TextView mOtherparaHanguppos;
    private Intent mIntent;
    /**
     * Device readings taken from the intent. It stays null when the extra is missing, in which
     * case no text is set.
     */
    private Map mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_para);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mIntent = getIntent();
        mMap = (Map) mIntent.getSerializableExtra("mSingleDevice");
        initData();
    }

    private void initData() {
        if (mMap != null) {
            //发动机负载率
            String egnpress = MapUtils.getString(mMap, "egnpress", "");
            //电池电压
            String batterypress = MapUtils.getString(mMap, "batterypress", "");
            //悬挂位置
            String suspensionpstn = MapUtils.getString(mMap, "suspensionpstn", "");
            // A blank value shows "- -" without a unit. For example, egnpress "35" becomes "35%".
            if (Judge(egnpress).equals("- -")) {
                mOtherparaEngineload.setText("- -");
            } else {
                mOtherparaEngineload.setText(Judge(egnpress) + "%");
            }
            if (Judge(batterypress) == "- -") {
                mOtherparaBatteryenergy.setText("- -");
            } else {
                mOtherparaBatteryenergy.setText(Judge(batterypress) + "V");
            }
            mOtherparaHanguppos.setText(Judge(suspensionpstn));

        }

    }

    /**
     * Returns "- -" when StringUtil.isBlank accepts the input, otherwise the input unchanged.
     */
    private String Judge(String put) {
        if (StringUtil.isBlank(put)) {
            return "- -";
        } else {
            return put;
        }
    }


}
