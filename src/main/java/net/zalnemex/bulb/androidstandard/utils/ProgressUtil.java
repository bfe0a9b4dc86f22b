package net.zalnemex.bulb.androidstandard.utils;

/**
 * 进度框：与 zalnemex.net.tyagco.base.util.ProgressUtil 相同（共用同一个对话框）
 */
public class ProgressUtil extends zalnemex.net.tyagco.base.util.ProgressUtil {
}
