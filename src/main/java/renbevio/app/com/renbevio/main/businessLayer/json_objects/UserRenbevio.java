/*
 * Holds the signed-in user's profile as it arrives in JSON, carries it between Android components
 * as a Parcelable, and keeps it in the local Users table for offline login. clearAndSaveUserToDb
 * takes the user held by RenbevioContext and replaces every Users row with one new row, storing a
 * salted PBKDF2 hash in place of the password. getUseFromDb later finds that row by login and
 * fills a user only if passwordMatches accepts the typed password. getOldUserFromDb and
 * getUserFromDb read the first Users row back with no password check. The reading methods return a
 * new object even when no row is read, leaving its fields null.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRenbevio implements Parcelable {

    /**
     * Holds either the typed password or, after getOldUserFromDb or getUserFromDb, the stored
     * Users value, which is a "salt:hash" string or a legacy plain-text password.
     */
    private String password;
    @SerializedName("userFIO")
    private String userName;
    @SerializedName("userGuid")
    private String userGuid;
    private String login;
    @SerializedName("employeeID")
    private String employeeID;
    @SerializedName("firmName")
    private String firmName;
    @SerializedName("roleName")
    private String roleName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("schemaName")
    private String schemaName;
    /**
     * The JSON key webRoleID fills roleID, which is stored in the RoleID column of Users.
     */
    @SerializedName("webRoleID")
    private String roleID;
    @SerializedName("subjectId")
    private String subjectId;
    /**
     * userRoles, licenseCost and country come only from JSON. None of them is written to the
     * parcel or to Users, and none has a setter.
     */
    @SerializedName("userRoles")
    private List<UserRolesRenbevio> userRoles;
    @SerializedName("licenseCost")
    private String licenseCost;
    @SerializedName("country")
    private String country;

    public UserRenbevio() {

    }

    /**
     * Sets ten fields; phone and the JSON-only fields stay null.
     */
    public UserRenbevio(String userName, String userGuid, String login, String password,
                     String employeeID, String firmName, String roleName, String schemaName, String roleID, String subjectId) {
        this.setUserName(userName);
        this.setUserGuid(userGuid);
        this.setLogin(login);
        this.setPassword(password);
        this.setEmployeeID(employeeID);
        this.setFirmName(firmName);
        this.setRoleName(roleName);
        this.setSchemaName(schemaName);
        this.setRoleID(roleID);
        this.setSubjectId(subjectId);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The Parcel has no keys, so
     * changing one order without the other shifts every later value into the wrong field.
     */
    private UserRenbevio(Parcel in) {
        password = in.readString();
        login = in.readString();
        userName = in.readString();
        userGuid = in.readString();
        employeeID = in.readString();
        firmName = in.readString();
        roleName = in.readString();
        phone = in.readString();
        schemaName = in.readString();
        roleID = in.readString();
        subjectId = in.readString();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public List<UserRolesRenbevio> getUserRoles() {
        return userRoles;
    }

    public String getLicenseCost() {
        return licenseCost;
    }

    public String getCountry() {
        return country;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * The password as Users keeps it: PBKDF2 over it with the salt, "salt:hash" in Base64.
     */
    private static String hashPassword(String password, byte[] salt) throws GeneralSecurityException {
        // PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key gives 32 bytes. With the
        // 16-byte salt from clearAndSaveUserToDb, the result is 24 Base64 characters, a colon and
        // 44 characters, 69 in all.
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        // NO_WRAP keeps line breaks out of the text. The standard Base64 alphabet has no colon, so
        // the first colon always splits the salt from the hash.
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    /**
     * Whether the password is the one Users keeps; a row saved before the hash holds the password itself.
     */
    private static boolean passwordMatches(String password, String kept) throws GeneralSecurityException {
        // A null on either side, or a kept value with no colon, is treated as a legacy plain-text
        // row. Equal strings match, and a null typed password never matches.
        if (password == null || kept == null || kept.indexOf(':') < 0) {
            return password != null && password.equals(kept);
        }
        // The salt is taken again from the text before the colon, so hashing the typed password
        // with it reproduces the whole stored "salt:hash" string when the passwords agree.
        // MessageDigest.isEqual compares every byte rather than stopping at the first difference.
        byte[] salt = Base64.decode(kept.substring(0, kept.indexOf(':')), Base64.NO_WRAP);
        return MessageDigest.isEqual(kept.getBytes(), hashPassword(password, salt).getBytes());
    }

    public static void clearAndSaveUserToDb() {
        try {
            // only a salted hash of the password is saved, for the offline login to compare with
            String password = RenbevioContext.getInstance().getUserRenbevio().getPassword();
            // A fresh salt is drawn on each save, so saving the same password twice gives two
            // different stored strings.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // A null password is stored as null, and passwordMatches then rejects every login
            // against that row.
            if (password != null) {
                password = hashPassword(password, salt);
            }
            // Hashing runs before this DELETE, so a hashing failure jumps to the catch with the
            // old row still in place. After the insert, Users holds only the one row.
            Db.getInstance().execSQL("DELETE FROM Users;");

            // The order of these values must match the column list in the INSERT below; for
            // example, Phone is the eighth value and the eighth column.
            Object[] params = new Object[]{RenbevioContext.getInstance().getUserRenbevio().getUserName(),
                    RenbevioContext.getInstance().getUserRenbevio().getUserGuid(),
                    RenbevioContext.getInstance().getUserRenbevio().getLogin(),
                    password,
                    RenbevioContext.getInstance().getUserRenbevio().getEmployeeID(),
                    RenbevioContext.getInstance().getUserRenbevio().getFirmName(),
                    RenbevioContext.getInstance().getUserRenbevio().getRoleName(),
                    RenbevioContext.getInstance().getUserRenbevio().getPhone(),
                    RenbevioContext.getInstance().getUserRenbevio().getSchemaName(),
                    RenbevioContext.getInstance().getUserRenbevio().getRoleID(),
                    RenbevioContext.getInstance().getUserRenbevio().getSubjectId()};

            String sql = "INSERT INTO Users (UserName, UserGuid, Login, Password, EmployeeID, FirmName, RoleName, Phone, SchemaName, RoleID, subjectId) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            Db.getInstance().execSQL(sql, params);

        } catch (Exception mException) {
            // A failed save is only printed, so the caller is not told of it.
            mException.printStackTrace();
        }
    }

    /**
     * Reads the first Users row through the shared Db instance and closes that instance
     * afterwards. The password field receives the stored hash or legacy text, not a password that
     * could be typed.
     */
    public static UserRenbevio getOldUserFromDb() {
        UserRenbevio userRenbevio = new UserRenbevio();
        try {

            Cursor mCursor = Db.getInstance()
                    .selectSQL("SELECT * FROM Users");

            if (mCursor != null && mCursor.getCount() > 0) {

                mCursor.moveToPosition(0);
                userRenbevio.setLogin(mCursor.getString(mCursor.getColumnIndex("Login")));
                userRenbevio.setUserName(mCursor.getString(mCursor.getColumnIndex("UserName")));
                userRenbevio.setUserGuid(mCursor.getString(mCursor.getColumnIndex("UserGuid")));
                userRenbevio.setPassword(mCursor.getString(mCursor.getColumnIndex("Password")));
                userRenbevio.setEmployeeID(mCursor.getString(mCursor.getColumnIndex("EmployeeID")));
                userRenbevio.setFirmName(mCursor.getString(mCursor.getColumnIndex("FirmName")));
                userRenbevio.setRoleName(mCursor.getString(mCursor.getColumnIndex("RoleName")));
                userRenbevio.setPhone(mCursor.getString(mCursor.getColumnIndex("Phone")));
                userRenbevio.setSchemaName(mCursor.getString(mCursor.getColumnIndex("SchemaName")));
                userRenbevio.setSubjectId(mCursor.getString(mCursor.getColumnIndex("subjectId")));
                // getColumnIndex gives -1 for a column the table lacks, so RoleID is read only
                // when it exists and otherwise stays null.
                if (mCursor.getColumnIndex("RoleID") != -1) {
                    userRenbevio.setRoleID(mCursor.getString(mCursor.getColumnIndex("RoleID")));
                }
            }
            if (mCursor != null) {
                mCursor.close();
            }
            Db.getInstance().close();
        } catch (Exception mException) {
            mException.printStackTrace();
        }
        return userRenbevio;
    }


    public static UserRenbevio getUseFromDb(Context context, String password, String login) {
        UserRenbevio mUser = new UserRenbevio();

        // With no saved Login preference, the database is not opened and a blank user is returned.
        // The preference value is only tested for emptiness; it is not compared with the login
        // argument.
        String loginFromSP = PreferenceManager.getDefaultSharedPreferences(context).getString("Login", "");
        if (!loginFromSP.equals("")) {
            try {

                // quotes are doubled so the value stays inside the SQL string literal
                String safeLogin = login == null ? null : login.replace("'", "''");

                // Example: the login O'Brien becomes WHERE Login = 'O''Brien'. This method opens
                // its own Db on the context and closes it below.
                Db mDb = new Db(context);
                Cursor mCursor = mDb
                        .selectSQL("SELECT * FROM Users WHERE Login = '" + safeLogin + "'");

                // The conditions short-circuit, so passwordMatches runs only once the cursor sits
                // on a row. A wrong password leaves the user blank, exactly as an unknown login
                // does.
                if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToPosition(0)
                        && passwordMatches(password, mCursor.getString(mCursor.getColumnIndex("Password")))) {

                    mCursor.moveToPosition(0);
                    mUser.setLogin(mCursor.getString(mCursor.getColumnIndex("Login")));
                    mUser.setUserName(mCursor.getString(mCursor.getColumnIndex("UserName")));
                    mUser.setUserGuid(mCursor.getString(mCursor.getColumnIndex("UserGuid")));
                    // The typed password is kept instead of the stored hash, so a later
                    // clearAndSaveUserToDb hashes the real password and not the hash.
                    mUser.setPassword(password);
                    mUser.setEmployeeID(mCursor.getString(mCursor.getColumnIndex("EmployeeID")));
                    mUser.setFirmName(mCursor.getString(mCursor.getColumnIndex("FirmName")));
                    mUser.setRoleName(mCursor.getString(mCursor.getColumnIndex("RoleName")));
                    mUser.setPhone(mCursor.getString(mCursor.getColumnIndex("Phone")));
                    mUser.setSchemaName(mCursor.getString(mCursor.getColumnIndex("SchemaName")));
                    mUser.setSubjectId(mCursor.getString(mCursor.getColumnIndex("subjectId")));
                    if (mCursor.getColumnIndex("RoleID") != -1) {
                        mUser.setRoleID(mCursor.getString(mCursor.getColumnIndex("RoleID")));
                    }
                }
                if (mCursor != null) {
                    mCursor.close();
                }
                mDb.close();
            } catch (Exception mException) {
                mException.printStackTrace();
            }
        }
        return mUser;
    }

    /**
     * Works like getOldUserFromDb but on its own Db for the context, and it never reads RoleID, so
     * roleID stays null.
     */
    public static UserRenbevio getUserFromDb(Context context) {
        UserRenbevio mUser = new UserRenbevio();

        try {

            Db mDb = new Db(context);
            Cursor mCursor = mDb
                    .selectSQL("SELECT * FROM Users");

            if (mCursor != null && mCursor.getCount() > 0) {

                mCursor.moveToPosition(0);
                mUser.setLogin(mCursor.getString(mCursor.getColumnIndex("Login")));
                mUser.setUserName(mCursor.getString(mCursor.getColumnIndex("UserName")));
                mUser.setUserGuid(mCursor.getString(mCursor.getColumnIndex("UserGuid")));
                mUser.setPassword(mCursor.getString(mCursor.getColumnIndex("Password")));
                mUser.setEmployeeID(mCursor.getString(mCursor.getColumnIndex("EmployeeID")));
                mUser.setFirmName(mCursor.getString(mCursor.getColumnIndex("FirmName")));
                mUser.setRoleName(mCursor.getString(mCursor.getColumnIndex("RoleName")));
                mUser.setPhone(mCursor.getString(mCursor.getColumnIndex("Phone")));
                mUser.setSchemaName(mCursor.getString(mCursor.getColumnIndex("SchemaName")));
                mUser.setSubjectId(mCursor.getString(mCursor.getColumnIndex("subjectId")));

            }
            if (mCursor != null) {
                mCursor.close();
            }
            mDb.close();
        } catch (Exception mException) {
            mException.printStackTrace();
        }
        return mUser;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written to the parcel, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay the same as in the Parcel constructor. Roles, license cost and
        // country are not written, so a copy made through CREATOR comes back without them.
        dest.writeString(password);
        dest.writeString(login);
        dest.writeString(userName);
        dest.writeString(userGuid);
        dest.writeString(employeeID);
        dest.writeString(firmName);
        dest.writeString(roleName);
        dest.writeString(phone);
        dest.writeString(schemaName);
        dest.writeString(roleID);
        dest.writeString(subjectId);
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; each instance is built by
     * the private Parcel constructor.
     */
    public static final Creator<UserRenbevio> CREATOR = new Creator<UserRenbevio>() {
        @Override
        public UserRenbevio createFromParcel(Parcel in) {
            return new UserRenbevio(in);
        }

        @Override
        public UserRenbevio[] newArray(int size) {
            return new UserRenbevio[size];
        }
    };
}
