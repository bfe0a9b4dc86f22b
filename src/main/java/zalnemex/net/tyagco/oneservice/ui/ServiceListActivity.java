/*
 * Shows two horizontal lists, each backed by its own ServiceListAdapter, and sets them up once in
 * onCreate after the layout is bound.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.HorizontialListView;
import zalnemex.net.tyagco.oneservice.adapter.ServiceListAdapter;

/**
 * @Description: 服务列表
 */
public class ServiceListActivity extends BaseActivity {

    @BindView(R.id.service_hListView)
    HorizontialListView serviceHListView;
    @BindView(R.id.response_hListView)
    HorizontialListView responseHListView;
    private ServiceListAdapter proAdapter;
    private ServiceListAdapter resAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_odd);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Both adapters start with null data; nothing in this class fills them later.
        proAdapter = new ServiceListAdapter(null, this);
        serviceHListView.setAdapter(proAdapter);
        resAdapter = new ServiceListAdapter(null, this);
        responseHListView.setAdapter(resAdapter);
    }
}
