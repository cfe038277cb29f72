/*
 * Provider whose a() builds a new s61 on each call. It pulls a parent component and four modules
 * from the injected f74 providers and passes them to the builder returned by the parent's j(). It
 * also adds new hc2, i41 and h61 instances, with the h61 wrapping the delegate, then builds the
 * result.
 */
package com.google.android.gms.internal.ads;

public final class ll1 implements s64 {
    private final f74 componentProvider;
    private final f74 requestModuleProvider;
    private final f74 eventModuleProvider;
    private final f74 listenerModuleProvider;
    private final f74 delegateProvider;

    public ll1(f74 componentProvider, f74 requestModuleProvider, f74 eventModuleProvider, f74 listenerModuleProvider, f74 delegateProvider) {
        this.componentProvider = componentProvider;
        this.requestModuleProvider = requestModuleProvider;
        this.eventModuleProvider = eventModuleProvider;
        this.listenerModuleProvider = listenerModuleProvider;
        this.delegateProvider = delegateProvider;
    }

    @Override
    public final Object a() {
        kv0 parentComponent = (kv0) this.componentProvider.a();
        // Each provider is cast to a concrete type, so passing a provider of another type throws
        // ClassCastException here.
        z91 requestModule = ((ha1) this.requestModuleProvider).b();
        ig1 eventModule = ((ch1) this.eventModuleProvider).b();
        al1 listenerModule = ((cl1) this.listenerModuleProvider).b();
        hd1 delegate = ((k41) this.delegateProvider).a();
        i51 builder = parentComponent.j();
        builder.s(requestModule.g());
        builder.o(eventModule);
        builder.g(listenerModule);
        builder.t(new hc2(null));
        builder.k(new h61(delegate, null));
        builder.e(new i41(null));
        s61 result = builder.f().c();
        // a74.b is applied to the finished object before it is returned.
        a74.b(result);
        return result;
    }
}
