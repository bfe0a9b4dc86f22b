package zalnemex.net.tyagco.analysis.service.impl;

/**
 * Callback for a clicked list item; it receives that item's order_state string and vclserialid.
 */
public interface ListItemClickHelp {
    void onViewClick(String order_state, String vclserialid);
}
