/*
 * Builds per-session providers from a parent AppComponent and a SessionHandler. Each provider is
 * a_2.a applied to a DispatchHolder that carries a distinct index, the constant 15, the parent and
 * this object. Indexes 0 to 17 each appear once. Three of these providers are not stored in
 * fields; instead, each is bound into one of the three ProviderList fields.
 */
package app.inject;

import camera.internal.DispatchHolder;

import di.providers.a_2;
import di.providers.b_2;

import providers.ProviderList;

import app.hosting.SessionHandler;

public final class ProviderFields {
	public final SessionHandler context;

	public final b_2 primaryProvider;
	public final b_2 secondaryProvider;
	public final b_2 tertiaryProvider;

	public final ProviderList listProviderE;
	public final ProviderList listProviderF;
	public final ProviderList listProviderG;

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

	public ProviderFields(final AppComponent parent, final SessionHandler contextDelegate) {
		this.context = contextDelegate;

		// Because this object is passed before the constructor ends, a DispatchHolder that reads
		// ProviderFields during construction sees the later fields still null.
		this.primaryProvider = a_2.a(new DispatchHolder(2, 15, parent, this));

		this.secondaryProvider = a_2.a(new DispatchHolder(1, 15, parent, this));

		this.tertiaryProvider = a_2.a(new DispatchHolder(4, 15, parent, this));
		// All three lists are created, each with 18 and false, before any binding, so
		// ProviderList.bind always receives a non-null list.
		this.listProviderE = new ProviderList(18, false);
		this.listProviderF = new ProviderList(18, false);
		this.listProviderG = new ProviderList(18, false);
		this.providerH = a_2.a(new DispatchHolder(9, 15, parent, this));
		// Index 8 feeds listProviderG, 7 feeds listProviderF and, further down, 3 feeds
		// listProviderE; each list gets exactly one bind call here.
		ProviderList.bind(this.listProviderG, a_2.a(new DispatchHolder(8, 15, parent, this)));
		ProviderList.bind(this.listProviderF, a_2.a(new DispatchHolder(7, 15, parent, this)));
		this.providerI = a_2.a(new DispatchHolder(10, 15, parent, this));
		this.providerJ = a_2.a(new DispatchHolder(11, 15, parent, this));
		this.providerK = a_2.a(new DispatchHolder(6, 15, parent, this));
		this.providerL = a_2.a(new DispatchHolder(5, 15, parent, this));
		ProviderList.bind(this.listProviderE, a_2.a(new DispatchHolder(3, 15, parent, this)));
		this.providerM = a_2.a(new DispatchHolder(13, 15, parent, this));
		this.providerN = a_2.a(new DispatchHolder(14, 15, parent, this));
		this.providerO = a_2.a(new DispatchHolder(12, 15, parent, this));
		this.providerP = a_2.a(new DispatchHolder(15, 15, parent, this));
		this.providerQ = a_2.a(new DispatchHolder(17, 15, parent, this));
		this.providerR = a_2.a(new DispatchHolder(16, 15, parent, this));
		this.providerS = a_2.a(new DispatchHolder(0, 15, parent, this));
	}
}
