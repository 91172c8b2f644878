package com.garrinix.util;

/**
 * Another name of {@link ConstantTables}, under which the review items read the competency
 * settings.
 */
public class CompetencyConstants extends ConstantTables {
    private CompetencyConstants() {
    }
}
