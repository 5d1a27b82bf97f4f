/*
 * Supplies a list of product info entries from the products response model.
 */
package unnamed;

import com.calrator.androidclient.net.models.ProductsInfoResponse;

import java.util.List;

interface ProductInfoProvider {

    List<ProductsInfoResponse.ProductInfo> getProducts();

}
