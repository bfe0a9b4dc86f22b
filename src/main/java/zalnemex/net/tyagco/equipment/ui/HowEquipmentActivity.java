/*
 * Shows the activity_how_equipment layout on creation and adds no behavior of its own.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.os.Bundle;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;

public class HowEquipmentActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_equipment);

    }
}
