/*
 * Decides whether one more request fits a per-interval limit; subclasses supply the interval, the
 * maximum count, the current count and the stored window start through the abstract hooks.
 * a(Context) reads these hooks and may move the window start with a(long), b(Context) resets
 * through f(), and toString writes the tag from a() and the public fields as one line.
 */
package cn.sharesdk.framework.b.b;

import android.content.Context;

/** 频次的抽象 */
public abstract class c {
	public long e_2;
	public String f;
	public String g;
	public String h;
	public int i;
	public String j;
	public int k;
	public String l;
	public String m;
	
	protected abstract String a();
	
	/** 判断请求频次是否超限 */
	public boolean a(Context activity) {
		int interval = b();
		int maxCount = c();
		long time = System.currentTimeMillis();
		long span = time - e();
		// Example: interval 60000, max 5, last time 10 s ago, count 3 gives 3 < 5, so true; 70 s
		// ago stores now and returns true without touching the count.
		if (span < interval) {
			return d() < maxCount;
		} else {
			a(time);
		}
		return true;
	}
	
	/** 重置频次 */
	public void b(Context activity) {
		f();
	}
	
	/** 最大的请求时间间隔，单位毫秒 */
	protected abstract int b();
	
	/** 允许的最大请求总数 */
	protected abstract int c();
	
	/** 请求总数 */
	protected abstract long d();

	/** 上一次的请求时间 */
	protected abstract long e();
	
	/** 设置上一次的请求时间 */
	protected abstract void a(long time);

	/** 重置 */
	protected abstract void f();

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Output reads as the tag, a colon, then the field values joined by '|'.
		sb.append(a()).append(':');
		sb.append(e_2).append('|');
		sb.append(f).append('|');
		sb.append(g).append('|');
		sb.append(h).append('|');
		sb.append(i).append('|');
		sb.append(j).append('|');
		sb.append(k).append('|');
		sb.append(l);
		return sb.toString();
	}

}
