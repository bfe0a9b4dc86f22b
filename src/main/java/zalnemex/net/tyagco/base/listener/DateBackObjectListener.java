package zalnemex.net.tyagco.base.listener;

/**
 * 日期选择回调
 */
public interface DateBackObjectListener {
    /**
     * @param date 选中的日期 yyyy-MM-dd
     */
    void onServiceBackObject(String date);
}
