/*
 * Returns how many processors the Java runtime currently reports as available, never fewer than
 * one.
 */
package app.system;

final class CpuInfo {

  static int getProcessorCount() {
    return Runtime.getRuntime().availableProcessors();
  }
}
