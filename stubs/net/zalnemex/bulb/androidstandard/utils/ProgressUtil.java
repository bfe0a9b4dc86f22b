/* Stand-in for the maker's shared Android library (not in this tree, served by no registry): its
 * ProgressUtil, the same progress dialog as the app's own base.util.ProgressUtil. */
package net.zalnemex.bulb.androidstandard.utils;

/**
 * 进度框：与 zalnemex.net.tyagco.base.util.ProgressUtil 相同（共用同一个对话框）
 */
public class ProgressUtil extends zalnemex.net.tyagco.base.util.ProgressUtil {
}
