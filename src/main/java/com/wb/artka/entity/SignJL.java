/*
 * Plain holder of three boolean flags that is not serializable, filled all at once by the
 * three-argument constructor or one flag at a time after the no-argument one.
 */
package com.wb.artka.entity;

public class SignJL {
	private boolean iscq;
	private boolean isqj;
	private boolean qx;

	public boolean isIscq() {
		return iscq;
	}

	public void setIscq(boolean iscq) {
		this.iscq = iscq;
	}

	public boolean isIsqj() {
		return isqj;
	}

	public void setIsqj(boolean isqj) {
		this.isqj = isqj;
	}

	public boolean isQx() {
		return qx;
	}

	public void setQx(boolean qx) {
		this.qx = qx;
	}

	public SignJL(boolean iscq, boolean isqj, boolean qx) {
		super();
		this.iscq = iscq;
		this.isqj = isqj;
		this.qx = qx;
	}

	/**
	 * All three flags default to false when this constructor is used.
	 */
	public SignJL() {
		super();
	}

}
