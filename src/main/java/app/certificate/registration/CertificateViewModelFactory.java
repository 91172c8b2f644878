package app.certificate.registration;

import app.learning.model.OrderRepository;

/**
 * Each get() builds a new CertificateViewModel and asks the provider for a repository at that
 * moment. Nothing is cached here.
 */
public final class CertificateViewModelFactory implements g.a.c<CertificateViewModel> {

    private final h.a.a<OrderRepository> repositoryProvider;

    public CertificateViewModelFactory(h.a.a<OrderRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public CertificateViewModel get() {
        return newInstance(repositoryProvider);
    }

    public static CertificateViewModelFactory create(h.a.a<OrderRepository> provider) {
        return new CertificateViewModelFactory(provider);
    }

    public static  CertificateViewModel newInstance(h.a.a<OrderRepository> repository) {
        return new CertificateViewModel(repository.get());
    }
}
