/*
 * Skill progress levels; JSON keys must match these names exactly.
 */
package app.skills.filter;

public enum SkillLevel {
    All, BELOWAVERAGE, AVERAGE, ABOVEAVERAGE
}
