/*
 * Stand-in for OpenCV's Android native library (libopencv_java3.so): MyApp's static block loads
 * it with System.loadLibrary("opencv_java3"); nothing of it is called, so it holds nothing.
 */
