/*
 * Dagger factory that builds a CertificateViewModel from a provider of OrderRepository; get asks
 * the provider again on each call, so each call returns a new view model.
 */
package app.certificate.registration;

import app.learning.model.OrderRepository;

public final class CertificateViewModelFactory implements dagger.internal.Factory<CertificateViewModel> {

    private final javax.inject.Provider<OrderRepository> repositoryProvider;

    public CertificateViewModelFactory(javax.inject.Provider<OrderRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public CertificateViewModel get() {
        return newInstance(repositoryProvider);
    }

    public static CertificateViewModelFactory create(javax.inject.Provider<OrderRepository> provider) {
        return new CertificateViewModelFactory(provider);
    }

    /**
     * Resolves the provider at construction time, not when the view model first needs the
     * repository.
     */
    public static  CertificateViewModel newInstance(javax.inject.Provider<OrderRepository> repository) {
        return new CertificateViewModel(repository.get());
    }
}
