/*
 * Screen that only sets activity_machine as its content; it keeps no state and handles no input.
 */
package zalnemex.net.tyagco.remind.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import zalnemex.net.tyagco.R;

/**
 * 机器智能
 */

public class MachineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine);
    }
}
