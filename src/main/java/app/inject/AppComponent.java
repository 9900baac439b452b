/*
 * Builds a fixed set of providers around a context holder and a dependency graph, and exposes them
 * as public final fields. Each provider is created with this component and its own integer index.
 * Indexes 0 to 23 are each used once: most go through FileNameFormatter.provider, while 7, 18 and
 * 4 go into BufferHolder instances whose second argument is 11. getContext reads the Android
 * context back out of the holder.
 */
package app.inject;

import android.content.Context;

import app.common.gd_2;

import util.FileNameFormatter;

import graph.DependencyGraph;

import context.ContextHolder;

import wrapper.AppContextWrapper;

import di.providers.b_2;
import di.providers.d_2;

import app.shared.BufferHolder;

public final class AppComponent {
	/**
	 * A public reference to this same instance; it adds no state.
	 */
	public final AppComponent self = this;
	public final ContextHolder contextHolder;
	public final DependencyGraph dependencyGraph;

	public final b_2 providerD;
	public final b_2 providerE;
	public final b_2 providerF;
	public final b_2 providerG;
	public final b_2 providerH;
	public final b_2 providerI;
	public final b_2 providerJ;
	public final b_2 providerK;
	public final b_2 providerL;
	public final b_2 providerM;
	public final b_2 providerN;
	public final b_2 providerO;
	public final b_2 providerP;
	public final b_2 providerQ;
	public final b_2 providerR;
	public final b_2 providerS;
	public final b_2 providerT;
	public final b_2 providerU;
	public final BufferHolder providerV;
	public final b_2 providerW;
	public final b_2 providerX;
	public final b_2 providerY;
	public final b_2 providerZ;
	public final b_2 providerA;

	public AppComponent(final ContextHolder arg1, final DependencyGraph arg2) {
		// Read once, so providerG and providerQ get the same d_2.A value in their n field.
		final Object uninitialized = d_2.A;

		this.contextHolder = arg1;
		this.dependencyGraph = arg2;

		// Each provider receives this component while fields assigned further down are still
		// unset, so the order of these assignments decides which fields exist when each provider
		// is built.
		this.providerD = FileNameFormatter.provider(this, 1);
		this.providerE = FileNameFormatter.provider(this, 0);
		this.providerF = FileNameFormatter.provider(this, 5);

		// providerV keeps its BufferHolder directly, but providerG and providerQ wrap theirs in a
		// d_2; since it is stored in a b_2 field, d_2 must be a b_2.
		final BufferHolder outerProviderG = new BufferHolder(this, 7, 11);
		d_2 soleProviderG = new d_2();
		soleProviderG.n = uninitialized;
		soleProviderG.b = outerProviderG;
		this.providerG = soleProviderG;
		this.providerH = FileNameFormatter.provider(this, 8);
		this.providerI = FileNameFormatter.provider(this, 9);
		this.providerJ = FileNameFormatter.provider(this, 10);
		this.providerK = FileNameFormatter.provider(this, 6);
		this.providerL = FileNameFormatter.provider(this, 12);
		this.providerM = FileNameFormatter.provider(this, 13);
		this.providerN = FileNameFormatter.provider(this, 11);
		this.providerO = FileNameFormatter.provider(this, 17);
		this.providerP = FileNameFormatter.provider(this, 16);

		final BufferHolder outerProviderQ = new BufferHolder(this, 18, 11);
		final d_2 soleProviderQ = new d_2();
		soleProviderQ.n = uninitialized;
		soleProviderQ.b = outerProviderQ;
		this.providerQ = soleProviderQ;
		this.providerR = FileNameFormatter.provider(this, 19);
		this.providerS = FileNameFormatter.provider(this, 15);
		this.providerT = FileNameFormatter.provider(this, 20);
		this.providerU = FileNameFormatter.provider(this, 14);
		this.providerV = new BufferHolder(this, 4, 11);
		this.providerW = FileNameFormatter.provider(this, 3);
		this.providerX = FileNameFormatter.provider(this, 2);
		this.providerY = FileNameFormatter.provider(this, 21);
		this.providerZ = FileNameFormatter.provider(this, 22);
		this.providerA = FileNameFormatter.provider(this, 23);
	}

	public final Context getContext() {
		// Throws ClassCastException if the holder's value is not an AppContextWrapper. The result
		// is passed to gd_2.a before it is returned.
		Context result = ((AppContextWrapper)this.contextHolder.value).context;
		gd_2.a(result);
		return result;
	}
}
