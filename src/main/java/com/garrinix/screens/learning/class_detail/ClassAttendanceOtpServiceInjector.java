package com.garrinix.screens.learning.class_detail;

/**
 * Must run before onStartCommand, which uses the repository without a null check.
 */
public final class ClassAttendanceOtpServiceInjector {
    // Hands the repository to the service.
    public static void injectRepository(ClassAttendanceOtpService service, ClassDetailRepository repository) {
        service.classDetailRepository = repository;
    }
}
