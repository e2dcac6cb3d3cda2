/*
 * Supplies an equality rule for image requests that compares a fixed set of request properties
 * instead of object identity. equals first checks identity, then compares the listed properties
 * when both values are requests, and otherwise falls back to ordinary equality. hashCode folds the
 * same properties in the same order, so two requests that equals accepts get the same hash.
 * Properties not listed have no effect on either result, so requests differing only in those count
 * as equal.
 */
package imageui

import image.request.ImageRequest

internal object RequestDiffs {
  val requestDiff: EqualityDelegate = object : EqualityDelegate {
    override fun equals(o1: Any?, o2: Any?): Boolean {
      // Identity short-cut; also makes two nulls equal.
      if (o1 === o2) return true
      if (o1 is ImageRequest && o2 is ImageRequest) {
        // Every listed property must match; one difference makes the requests unequal.
        return o1.context == o2.context &&
                o1.data == o2.data &&
                o1.placeholderMemoryCacheKey == o2.placeholderMemoryCacheKey &&
                o1.memoryCacheKey == o2.memoryCacheKey &&
                o1.diskCacheKey == o2.diskCacheKey &&
                o1.bitmapConfig == o2.bitmapConfig &&
                o1.colorSpace == o2.colorSpace &&
                o1.transformations == o2.transformations &&
                o1.headers == o2.headers &&
                o1.allowConversionToBitmap == o2.allowConversionToBitmap &&
                o1.allowHardware == o2.allowHardware &&
                o1.allowRgb565 == o2.allowRgb565 &&
                o1.premultipliedAlpha == o2.premultipliedAlpha &&
                o1.memoryCachePolicy == o2.memoryCachePolicy &&
                o1.diskCachePolicy == o2.diskCachePolicy &&
                o1.networkCachePolicy == o2.networkCachePolicy &&
                o1.sizeResolver == o2.sizeResolver &&
                o1.scale == o2.scale &&
                o1.precision == o2.precision &&
                o1.parameters == o2.parameters
      }
      // Mixed or non-request pairs use o1's own equals, or a null check when o1 is null.
      return o1 == o2
    }

    override fun hashCode(o: Any?): Int {
      return if (o is ImageRequest) {
        // Each step multiplies by 31 and adds the next hash, so property order changes the result;
        // it matches the equals order.
        var result = o.context.hashCode()
        result = 31 * result + o.data.hashCode()
        // Null keys add 0, so a missing key and a key hashing to 0 both contribute 0.
        result = 31 * result + (o.placeholderMemoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (o.memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (o.diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + o.bitmapConfig.hashCode()
        result = 31 * result + (o.colorSpace?.hashCode() ?: 0)
        result = 31 * result + o.transformations.hashCode()
        result = 31 * result + o.headers.hashCode()
        result = 31 * result + o.allowConversionToBitmap.hashCode()
        result = 31 * result + o.allowHardware.hashCode()
        result = 31 * result + o.allowRgb565.hashCode()
        result = 31 * result + o.premultipliedAlpha.hashCode()
        result = 31 * result + o.memoryCachePolicy.hashCode()
        result = 31 * result + o.diskCachePolicy.hashCode()
        result = 31 * result + o.networkCachePolicy.hashCode()
        result = 31 * result + o.sizeResolver.hashCode()
        result = 31 * result + o.scale.hashCode()
        result = 31 * result + o.precision.hashCode()
        result = 31 * result + o.parameters.hashCode()
        result
      } else {
        // Non-request values use their own hash, and null hashes to 0.
        o?.hashCode() ?: 0
      }
    }
  }
}
