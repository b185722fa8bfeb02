// Stand-in for the io.fenteno paywall SDK, a paid billing service's SDK that can't be had here:
// only what PLYPresentationFragment uses.
package io.fenteno.ext

enum class PLYPresentationDisplayMode {
    DEFAULT,
    FULL_SCREEN,
}
