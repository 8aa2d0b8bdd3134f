package renbevio.app.com.renbevio.main.businessLayer.json_objects;

/**
 * One entry of the user's "userRoles" list in the login reply; the app reads none of its fields.
 */
public class UserRolesRenbevio {
}
