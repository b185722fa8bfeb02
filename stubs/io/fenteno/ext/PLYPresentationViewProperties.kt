// Stand-in for the io.fenteno paywall SDK, a paid billing service's SDK that can't be had here:
// only what PLYPresentationFragment uses. The functions are not written to the parcel.
package io.fenteno.ext

import android.os.Parcel
import android.os.Parcelable

data class PLYPresentationViewProperties(
    val placementId: String? = null,
    val presentationId: String? = null,
    val productId: String? = null,
    val planId: String? = null,
    val onLoaded: ((Boolean) -> Unit)? = null,
    val onClose: (() -> Unit)? = null,
    /** Told whether the user bought. */
    val resultHandler: ((Boolean) -> Unit)? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placementId)
        dest.writeString(presentationId)
        dest.writeString(productId)
        dest.writeString(planId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PLYPresentationViewProperties> {
        override fun createFromParcel(source: Parcel) = PLYPresentationViewProperties(
            source.readString(), source.readString(), source.readString(), source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<PLYPresentationViewProperties>(size)
    }
}
