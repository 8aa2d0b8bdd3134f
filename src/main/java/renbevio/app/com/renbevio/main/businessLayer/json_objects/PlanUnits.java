/*
 * Empty package-private class with no members or behavior.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

class PlanUnits {
}
