/* Stand-in for the X5 browser core's native library (libtbs.so), which is not to be had.
 * It is empty: MainActivity's System.loadLibrary("tbs") only needs a library of that name,
 * and the app renders with the system WebView (useX5 is always off). */
typedef int tbs_stand_in;
