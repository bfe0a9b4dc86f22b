package zalnemex.net.tyagco.ag_user.shoping.entity;

/**
 * 商城入口的一项，由 assets 里的 ShopItem.json 用 Gson 读出（字段名与 json 键相同）。
 */
public class ShopItemBean {
    private String description;     //显示的名称
    private String icon_name;       //图标的 mipmap 资源名
    private String route;           //点击后交给商城页面的 intoType

    public String getDescription() {
        return description;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public String getRoute() {
        return route;
    }
}
