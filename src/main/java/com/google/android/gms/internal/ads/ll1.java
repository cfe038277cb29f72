package com.google.android.gms.internal.ads;

public final class ll1 implements s64 {
    private final f74 a;
    private final f74 b;
    private final f74 c;
    private final f74 d;
    private final f74 e;

    public ll1(f74 componentProvider, f74 requestModuleProvider, f74 eventModuleProvider, f74 listenerModuleProvider, f74 delegateProvider) {
        this.a = componentProvider;
        this.b = requestModuleProvider;
        this.c = eventModuleProvider;
        this.d = listenerModuleProvider;
        this.e = delegateProvider;
    }

    @Override
    public final Object a() {
        kv0 parentComponent = (kv0) this.a.a();
        z91 requestModule = ((ha1) this.b).b();
        ig1 eventModule = ((ch1) this.c).b();
        al1 listenerModule = ((cl1) this.d).b();
        hd1 delegate = ((k41) this.e).a();
        i51 builder = parentComponent.j();
        builder.s(requestModule.g());
        builder.o(eventModule);
        builder.g(listenerModule);
        builder.t(new hc2(null));
        builder.k(new h61(delegate, null));
        builder.e(new i41(null));
        s61 result = builder.f().c();
        // The result goes through a74.b before it is returned.
        a74.b(result);
        return result;
    }
}
