/*
 * Pairs an id with one goods image string; build it empty and fill it by setters, or pass both
 * values to the two-argument constructor.
 */
package Bean;

public class GoodsImage {

    private String id;
    /**
     * 商品图片
     */
    private String goodsImage;

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }




    public GoodsImage() {
    }

    public GoodsImage(String id, String goodsImage) {
        this.id = id;
        this.goodsImage = goodsImage;
    }
}
