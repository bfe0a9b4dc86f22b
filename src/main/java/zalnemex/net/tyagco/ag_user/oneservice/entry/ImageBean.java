/*
 * Pairs a photo slot number with the local file path of the photo to upload;
 * AgDynamicModel.getImages fills these from its photo slots.
 */
package zalnemex.net.tyagco.ag_user.oneservice.entry;

/**
 * 一张待上传的照片：照片序号和本地路径。
 */
public class ImageBean {
    /**
     * Stays 0 when the slot entry has no imgnum.
     */
    private int img_num;        //照片序号，从 1 开始
    private String img_url;     //照片路径

    public int getImg_num() {
        return img_num;
    }

    public void setImg_num(int img_num) {
        this.img_num = img_num;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
