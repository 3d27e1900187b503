/*
 * Stand-in for React Native's JavaScriptCore executor library (libjscexecutor.so).
 * The real one is built for Android and cannot load in this JVM; this empty library
 * only lets JSCExecutorAutoloadFactory's System.loadLibrary("jscexecutor") succeed.
 */
