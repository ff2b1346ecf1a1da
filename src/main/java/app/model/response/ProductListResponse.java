/*
 * Gson binds Product items from the "wishs" key; the list starts empty, so getItems returns an
 * empty list when the key is missing.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.feed.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductListResponse extends PagedResponse<Product> {

    @SerializedName("wishs")
    public List<Product> mProductList = new ArrayList<>();

    @Override
    public List<Product> getItems() {
        return mProductList;
    }
}
