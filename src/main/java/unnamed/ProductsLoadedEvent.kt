package unnamed

import com.calrator.androidclient.net.models.ProductsInfoResponse

/**
 * Posted when the products (from the backend, priced by the store) are ready.
 */
class ProductsLoadedEvent(val products: List<ProductsInfoResponse.ProductInfo>? = null)
