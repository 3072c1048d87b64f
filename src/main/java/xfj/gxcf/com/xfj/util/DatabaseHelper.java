/*
 * Maps plain Java objects and maps onto tables in one SQLite database shared by the app, building
 * create, insert, update, delete and select statements from them. Table names come from a class's
 * simple name, and columns come from a map's keys or from an object's declared String and int
 * fields, with id and itemId left out by most writes. Insert, update and delete values are bound
 * as strings through ? arguments, while the where clauses of the find methods are raw SQL text.
 * Reads build each row with the no-arg constructor and copy each result column into the field of
 * the same name. getInstance must be called first, because it opens the database into the shared
 * db field that the statement methods run on.
 */
package xfj.gxcf.com.xfj.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper {


    /**
     * Volatile so the double-checked test in getInstance sees a fully published reference across
     * threads.
     */
    private static volatile DatabaseHelper instance;
    /**
     * The one database handle that every statement below runs on; it is null until openDatabase
     * has run.
     */
    public SQLiteDatabase db;

    /**
     * Lazily creates the single helper under a class lock. Only the Context of the first call
     * decides which file is opened; the contexts of later calls are ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper();
                    instance.openDatabase(context);
                }
            }
        }
        return instance;
    }
    private void openDatabase(Context context) {
        // The database file lives in the app's private "files" directory returned by getDir, under
        // a name read from preferences.
        File filesDir = context.getDir("files", 0);
        // The "1" suffix is appended before the emptiness check, so name is never empty here and
        // the device-info fallback below is reached only if isEmpty treats this string as
        // empty.
        String name = PreferenceUtil.getString(context, "dbName") + "1";
        if (ViewUtils.isEmpty(name)) {
            name = AppUtils.getDeviceInfo(context);
            PreferenceUtil.putValue(context, "dbName", name);
        }
        // An empty file is created first if none exists; if that fails, the exception is only
        // printed and opening is still attempted.
        File databaseFile = new File(filesDir.getPath(), name);
        if (!databaseFile.exists()) {
            try {
                databaseFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null cursor factory makes rawQuery return the default cursor type.
        db = SQLiteDatabase.openOrCreateDatabase(databaseFile.getPath(), null);
    }

    /**
     * 返回table名<br>
     *
     * @param object Class对象<br>
     * 　　　   　　String<br>
     * 　　　   　　else
     */
    private String getTableName(Object object) {
        // Keeps only the part after the last dot, e.g. a class named com.a.User or the string
        // "com.a.User" both give "User". A string without a dot is used whole, since lastIndexOf
        // returns -1 and substring(0) keeps everything. A map or other object gives its own
        // class's simple name, e.g. a HashMap gives "HashMap".
        String tablename;
        if (object instanceof Class) {
            tablename = ((Class<?>) object).getName();
        } else if (object instanceof String) {
            tablename = object.toString();
        } else {
            tablename = object.getClass().getName();
        }
        int position = tablename.lastIndexOf(".");
        tablename = tablename.substring(position + 1);
        return tablename;
    }

    /**
     * 建立对应table
     *
     * @param object Map<br>
     * 　　　　　　 Class<T><br>
     * 　　　　　　 else
     */
    public void createTable(Object object) {
        // Every table starts with an integer primary key id. For a map, each key becomes a column
        // and its value is appended verbatim as the type, e.g. {name=text} gives "create table if
        // not exists HashMap (id integer primary key,name text)"; the table is named after the
        // map's class, not its contents.
        StringBuilder create = new StringBuilder();
        create.append("create table if not exists ");
        create.append(getTableName(object));
        create.append(" (id integer primary key");
        if (object instanceof Map<?, ?>) {
            for (Map.Entry<?, ?> element : ((Map<?, ?>) object).entrySet()) {
                create.append(",");
                create.append(element.getKey());
                create.append(" ");
                create.append(element.getValue());
            }
        } else {
            if (object instanceof Class<?>) {
                try {
                    // A Class argument is swapped for a new instance through its no-arg
                    // constructor, so that field defaults can be read as column lengths below.
                    object = ((Class<?>) object).newInstance();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // 其他类型
            Class<?> clazz = object.getClass();
            Field[] fields = clazz.getDeclaredFields(); // 获取类对象所有属性

            for (Field field : fields) {
                String name = field.getName();
                // id is already declared as the primary key above, and itemId is never stored, so
                // neither becomes a column.
                if ("id".equals(name) || "itemId".equals(name))
                    continue;
                try {
                    field.setAccessible(true);
                    Object obj = field.get(object);
                    Class<?> fieldClass = field.getType();
                    // Only String and int fields become columns; fields of any other type are left
                    // out.
                    if (fieldClass.equals(String.class) || fieldClass == int.class) {
                        // An int field is boxed by field.get and is never null, so only a String
                        // field with no default can take this branch.
                        if (obj == null) {// 没有值时使用默认长度
                            create.append(",");
                            create.append(field.getName());
                            create.append(" ");
                            create.append("varchar(200)");
                        } else {
                            // 字段值作为varchar长度，int字段固定为6
                            create.append(",");
                            create.append(field.getName());
                            create.append(" ");
                            create.append("varchar(");
                            if (fieldClass == int.class)
                                obj = 6;
                            // For a String field the default value is written as the length, e.g.
                            // a field initialised to "50" gives "name varchar(50)".
                            create.append(obj);
                            create.append(")");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Errors from execSQL are not caught here and reach the caller.
        create.append(")");
        Log.e("creattable", create.toString());
        db.execSQL(create.toString());
    }

    /**
     * 创建text字段的表
     *
     * @param tableName
     * @param attributes
     */
    public void createTextTable(String tableName, String... attributes) {
        // Every attribute becomes a varchar(200) column, e.g. createTextTable("t", "a", "b") gives
        // "create table if not exists t (id integer primary key,a varchar(200),b varchar(200))".
        // With no attributes the table has only id.
        StringBuilder create = new StringBuilder();
        create.append("create table if not exists ");
        create.append(tableName);
        create.append(" (id integer primary key");
        for (String value : attributes) {
            create.append(",");
            create.append(value);
            create.append(" ");
            create.append("varchar(200)");
        }
        create.append(")");
        db.execSQL(create.toString());
    }

    /**
     * 生成sql更新语句
     *
     * @param object
     * @param prefix
     * @param center
     * @param trail
     */
    private static String buildAssignments(Object object, String prefix, String center, String trail) {
        // Writes prefix, field name, center and trail for each non-null String or int field. With
        // ",", "=?" and "" this yields ",name=?,age=?". The leading separator is left for the
        // caller to strip.
        StringBuilder condition = new StringBuilder();
        Class<?> clazz = object.getClass();
        // 获取类对象所有属性
        for (Field field : clazz.getDeclaredFields()) {
            // 不更新id和itemId字段
            if (field.getName().equals("id") || field.getName().equals("itemId"))
                continue;
            try {
                field.setAccessible(true);
                Object value = field.get(object);
                if (value != null) {
                    Class<?> fieldClass = field.getType();
                    if (fieldClass.equals(String.class) || fieldClass == int.class) {
                        condition.append(prefix);
                        condition.append(field.getName());
                        condition.append(center);
                        condition.append(trail);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return condition.toString();
    }

    /**
     * Applies the same skips, null check and type filter as buildAssignments, so each ? it writes
     * gets one string value, added here in the same field order.
     */
    private static void collectAssignmentValues(Object object, List<Object> args) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.getName().equals("id") || field.getName().equals("itemId"))
                continue;
            try {
                field.setAccessible(true);
                Object value = field.get(object);
                if (value != null) {
                    Class<?> fieldClass = field.getType();
                    if (fieldClass.equals(String.class) || fieldClass == int.class) {
                        args.add(String.valueOf(value));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 更新表 在这里封装成sql语句
     *
     * @param fieldName   条件字段名
     * @param fieldValue  条件字段值
     * @param object      Map<br>
     *                    Class<T><br>
     *                    else
     */
    public void updateByColumn(String fieldName, String fieldValue, Object object) {
        // The table comes from the object's class, or "HashMap" and the like for a map. Map
        // entries keyed id or itemId are skipped here just as those fields are for objects.
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("update ");
            sql.append(getTableName(object));
            sql.append(" set ");
            StringBuilder condition = new StringBuilder();
            List<Object> args = new ArrayList<Object>();
            if (object instanceof Map<?, ?>) {
                for (Map.Entry<?, ?> element : ((Map<?, ?>) object).entrySet()) {
                    // 不更新id和itemId字段
                    if (element.getKey().equals("id") || element.getKey().equals("itemId"))
                        continue;
                    condition.append(",");
                    condition.append(element.getKey());
                    condition.append("=?");
                    args.add(String.valueOf(element.getValue()));
                }
            } else {
                // 其他类型获取所有的可更新的变量路径集
                String prefix = ",";
                String center = "=?";
                String trail = "";
                condition.append(buildAssignments(object, prefix, center, trail));
                collectAssignmentValues(object, args);
            }
            // Drops the leading separator, e.g. ",name=?,age=?" becomes "name=?,age=?". With
            // nothing to assign the set list stays empty, the statement fails in execSQL and the
            // catch below logs it.
            String values = condition.toString().replaceFirst(",", "");
            sql.append(values);
            sql.append(" where ");
            sql.append(fieldName).append("=?");
            // The where value is bound last so that it follows every set value, e.g.
            // updateByColumn("uid", "7", user) with name "a" runs "update User set name=? where
            // uid=?" with ["a", "7"].
            args.add(String.valueOf(fieldValue));
            db.execSQL(sql.toString(), args.toArray());
        } catch (Exception ex) {
            // Failures are only logged, so the caller cannot tell whether any row changed.
            Log.e("updatefail1", ex + "update");
        }
    }

    /**
     * 更新表 在这里封装成sql语句
     *
     * @param tableName   表名
     * @param fieldName   条件字段名
     * @param fieldValue  条件字段值
     * @param object      Map<br>
     *                    Class<T><br>
     *                    else
     */
    public void updateTableByColumn(String tableName, String fieldName, String fieldValue, Object object) {
        // Same statement as updateByColumn, but the table name is given by the caller. Map entries
        // are not filtered here, so id or itemId keys in a map are written like any other column.
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("update ");
            sql.append(tableName);
            sql.append(" set ");
            StringBuilder condition = new StringBuilder();
            List<Object> args = new ArrayList<Object>();
            if (object instanceof Map<?, ?>) {
                for (Map.Entry<?, ?> element : ((Map<?, ?>) object).entrySet()) {
                    condition.append(",");
                    condition.append(element.getKey());
                    condition.append("=?");
                    args.add(String.valueOf(element.getValue()));
                }
            } else {
                // 其他类型获取所有的可更新的变量路径集
                String prefix = ",";
                String center = "=?";
                String trail = "";
                condition.append(buildAssignments(object, prefix, center, trail));
                collectAssignmentValues(object, args);
            }
            String values = condition.toString().replaceFirst(",", "");
            sql.append(values);
            sql.append(" where ");
            sql.append(fieldName).append("=?");
            args.add(String.valueOf(fieldValue));
            db.execSQL(sql.toString(), args.toArray());
        } catch (Exception ex) {
            Log.e("updatefail1", ex + "update");
        }

    }

    /**
     * 删除表
     *
     * @param object Map<br>
     *               Class<T><br>
     *               else
     */
    public void dropTable(Object object) {
        // There is no "if exists", so dropping a table that is not there throws, and the error is
        // only logged.
        try {
            String sql = "drop table " + getTableName(object);
            db.execSQL(sql);
        } catch (Exception ex) {
            Log.e("droptableFail", "删除表错误");
        }
    }


    /**
     * 执行sql语句<br>
     *
     * @param SQL
     */
    public void execSql(String SQL) {
        // Runs the text as-is; any SQL error is logged and not passed on.
        try {
            db.execSQL(SQL);
        } catch (Exception ex) {
            Log.e("updatefail1", ex + "update");
        }
    }

    /**
     * 插入一行数据 在这里封装成sql语句<br>
     *
     * @param object
     */
    public void insert(Object object) {
        // Produces a statement such as "insert into User (name,age) values (?,?)", with the values
        // bound as strings. id is left out so that SQLite assigns it as the integer primary key.
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("insert into ");
            sql.append(getTableName(object));// 封装表名
            sql.append(" ");
            StringBuilder condition = new StringBuilder();
            StringBuilder values = new StringBuilder();
            List<Object> args = new ArrayList<Object>();
            if (object instanceof Map<?, ?>) {
                for (Map.Entry<?, ?> element : ((Map<?, ?>) object).entrySet()) {
                    // 不插入id字段
                    if (element.getKey().equals("id") || element.getKey().equals("itemId"))
                        continue;

                    condition.append(",");
                    condition.append(element.getKey());
                    values.append(",");
                    values.append("?");
                    args.add(String.valueOf(element.getValue()));
                }
            } else {
                // 其他类型
                Class<?> clazz = object.getClass();
                Field[] fields = clazz.getDeclaredFields(); // 获取类对象所有属性

                for (Field field : fields) {
                    // 不插入id和itemId字段
                    if (field.getName().equals("id") || field.getName().equals("itemId"))
                        continue;
                    try {
                        field.setAccessible(true);
                        Object value = field.get(object);
                        Class<?> fieldClass = field.getType();
                        // Null String fields are not inserted, so those columns take their default
                        // value.
                        if (value != null) {
                            if (fieldClass.equals(String.class) || fieldClass == int.class) {
                                condition.append(",");
                                condition.append(field.getName());
                                values.append(",");
                                values.append("?");
                                args.add(String.valueOf(value));
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Adds the closing parenthesis and then overwrites the leading comma with "(", e.g.
            // ",name,age" becomes ",name,age)" and then "(name,age)". The values list is turned
            // from ",?,?" into "(?,?)" in the same way.
            condition.append(")");
            condition.replace(0, 1, "(");
            sql.append(condition);
            sql.append(" values ");
            values.append(")");
            values.replace(0, 1, "(");
            sql.append(values);
            // A failure is logged and not rethrown, so the caller gets no signal that the row was
            // not stored.
            db.execSQL(sql.toString(), args.toArray());
        } catch (Exception ex) {
            Log.e("错误sqlInsert", ex + "fail");
        }
    }

    /**
     * 插入一行数据 在这里封装成sql语句<br>
     * （和上面一样只是这个方法表明插入对应的表）
     *
     * @param tableName
     * @param object
     */
    public void insertRow(String tableName, Object object) {
        // Same statement as insert, but into a table the caller names. Neither map keys nor fields
        // named id or itemId are skipped here, so they are inserted when present.
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("insert into ");
            sql.append(tableName);// 封装表名
            sql.append(" ");
            StringBuilder condition = new StringBuilder();
            StringBuilder values = new StringBuilder();
            List<Object> args = new ArrayList<Object>();
            if (object instanceof Map<?, ?>) {
                for (Map.Entry<?, ?> element : ((Map<?, ?>) object).entrySet()) {
                    condition.append(",");
                    condition.append(element.getKey());
                    values.append(",");
                    values.append("?");
                    args.add(String.valueOf(element.getValue()));
                }
            } else {
                // 其他类型
                Class<?> clazz = object.getClass();
                Field[] fields = clazz.getDeclaredFields(); // 获取类对象所有属性
                for (Field field : fields) {
                    try {
                        field.setAccessible(true);
                        Object value = field.get(object);
                        Class<?> fieldClass = field.getType();
                        if (value != null && fieldClass.equals(String.class) || fieldClass == int.class) {
                            condition.append(",");
                            condition.append(field.getName());
                            values.append(",");
                            values.append("?");
                            args.add(String.valueOf(value));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            condition.append(")");
            condition.replace(0, 1, "(");
            sql.append(condition);
            sql.append(" values ");
            values.append(")");
            values.replace(0, 1, "(");
            sql.append(values);
            db.execSQL(sql.toString(), args.toArray());
        } catch (Exception ex) {
            Log.e("错误sqlInsert", ex + "fail");
        }
    }


    /**
     * 根据表名 删除表数据
     *
     * @param object
     */
    public void clearTable(Object object) {
        // Removes every row but keeps the table. Exceptions are not caught and reach the caller.
        db.execSQL("delete from " + getTableName(object));
    }

    /**
     * 删除给定条件的数据
     *
     * @param object
     * @param key    字段
     * @param value  给定的字段值
     */
    public void deleteWhere(Object object, String key, String value) {
        // key is placed in the SQL text as a column name, while value is bound, e.g.
        // deleteWhere(User.class, "uid", "7") runs "delete from User where uid=?" with ["7"].
        String tableName = getTableName(object);
        StringBuilder condition = new StringBuilder();
        condition.append("delete from ");
        condition.append(tableName);
        condition.append(" where ");
        condition.append(key);
        condition.append("=?");
        db.execSQL(condition.toString(), new Object[]{String.valueOf(value)});
    }

    /**
     * 查询某表符合要求的一条数据
     * 如果有多条只返回第一条 若是Map 则返回这条数据的键值对。
     *
     * @param conds　Class<T>
     * @param clause 查询条件
     * @return 任意类
     */
    public <T> T findOne(Class<T> conds, String clause) {
        try {
            // The instance is made before the query, so if no row matches, the method returns this
            // object with only its constructor defaults rather than null.
            T temp = conds.newInstance();
            StringBuilder sql = new StringBuilder();
            sql.append("select ").append("*");
            sql.append(" from ");
            sql.append(getTableName(conds));
            // clause is appended as raw SQL text, e.g. "name='a'", not as a bound value, so the
            // caller must supply a complete, quoted condition.
            sql.append(" where ").append(clause);
            Cursor cr = db.rawQuery(sql.toString(), null);

            String names[] = cr.getColumnNames();// 获取此表字段
            // Only the first matching row is used: the map branch returns it at once, and the
            // object branch breaks after filling it.
            while (cr.moveToNext()) {

                // When the requested type is Map or HashMap, the row is returned as column name to
                // string value, and the instance made above is ignored.
                if (conds.equals(Map.class) || conds.equals(HashMap.class)) {
                    Map<String, String> data = new HashMap<>();
                    for (int i = 0; i < names.length; i++) {
                        data.put(names[i], cr.getString(cr.getColumnIndex(names[i])));
                    }
                    cr.close();
                    return (T) data;
                } else {
                    for (int i = 0; i < names.length; i++) {
                        if ("id".equals(names[i])) {
                            continue;
                        }

                        // Every column other than id must have a field with the same name declared
                        // directly on T, or getDeclaredField throws and the method returns null.
                        Field field = temp.getClass().getDeclaredField(names[i]);
                        field.setAccessible(true);
                        Object value = cr.getString(cr.getColumnIndex(names[i]));
                        // int fields are stored as text, so they are parsed back: a NULL column
                        // gives 0, "12" gives 12, and non-numeric text throws, which makes the
                        // method return null.
                        if (field.getType() == int.class) {
                            value = (value == null ? 0 : Integer.parseInt(value.toString()));
                        }
                        // Columns copied into fields of any type other than String or int make set
                        // throw, and the method then returns null.
                        field.set(temp, value);
                    }
                    break;
                }
            }

            cr.close();
            return temp;
        } catch (Exception ex) {
            // Any failure, from a missing no-arg constructor to a missing field, is logged and
            // turned into null.
            Log.e("excepiton", ex + "");
            return null;
        }
    }


    /**
     * 查询某数据库的一条数据
     * 如果有多条只返回第一条 若是Map 则返回这条数据的键值对。
     *
     * @param tableName 表
     * @param clause    查询条件
     * @param conds　Class<T>
     * @return 任意类
     */
    public <T> T findOneFromTable(String tableName, String clause, Class<T> conds) {
        // Same mapping as findOne, but the table is given by name while conds still decides the
        // fields that are filled. This lets rows from a table with another name be read into the
        // same class.
        try {
            T temp = conds.newInstance();

            StringBuilder sql = new StringBuilder();
            sql.append("select ").append("*");
            sql.append(" from ");
            sql.append(tableName);
            sql.append(" where ").append(clause);
            Cursor cr = db.rawQuery(sql.toString(), null);

            String[] names = cr.getColumnNames();// 获取此表字段
            while (cr.moveToNext()) {

                if (conds.equals(Map.class) || conds.equals(HashMap.class)) {
                    Map<String, String> data = new HashMap<>();
                    for (int i = 0; i < names.length; i++) {
                        data.put(names[i], cr.getString(cr.getColumnIndex(names[i])));
                    }
                    cr.close();
                    return (T) data;
                } else {
                    for (int i = 0; i < names.length; i++) {
                        if ("id".equals(names[i])) {
                            continue;
                        }
                        Field field = temp.getClass().getDeclaredField(names[i]);
                        field.setAccessible(true);
                        Object value = cr.getString(cr.getColumnIndex(names[i]));
                        if (field.getType() == int.class) {
                            value = (value == null ? 0 : Integer.parseInt(value.toString()));
                        }
                        field.set(temp, value);
                    }
                    break;
                }
            }

            cr.close();
            return temp;
        } catch (Exception ex) {
            Log.e("excepiton", ex + "");
            return null;
        }
    }

    /**
     * 查询某一条数据的某个字段
     *
     * @param conds  Map<br>
     *               Class<T><br>
     * @param id     数据id
     * @param fields 查询的字段
     * @return 字段值，没有时返回""
     */
    public String getFieldValue(Object conds, int id, String fields) {
        // fields must be one column name, because it is both selected and looked up with
        // getColumnIndex. For example getFieldValue(User.class, 3, "name") runs "select name from
        // User where id=3".
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select ").append(fields);
            sql.append(" from ");
            sql.append(getTableName(conds));
            sql.append(" where ");
            sql.append("id=" + id);
            Cursor cr = db.rawQuery(sql.toString(), null);
            // Returns the value from the first row; "" is returned both when no row has that id
            // and when the query fails.
            while (cr.moveToNext()) {
                String data = cr.getString(cr.getColumnIndex(fields));
                return data;
            }
        } catch (Exception ex) {
            return "";
        }
        return "";
    }

    /**
     * 查询某类(数据库)
     * 例如 findAllWhere(Class<T> cls,"id<20"); 条件查询所有字段
     *
     * @param object 必填
     * @param conds　查询条件
     * @return 任意类列表
     */
    public <T> List<T> findAllWhere(Class<T> object, String conds) {
        // conds is raw SQL after "where", e.g. "id<20"; every matching row becomes a new instance,
        // or a column-to-value map for Map or HashMap.
        try {
            List<T> mList = new ArrayList<T>();
            StringBuilder sql = new StringBuilder();
            sql.append("select ").append("*");
            sql.append(" from ");
            sql.append(getTableName(object));

            sql.append(" where ");
            sql.append(conds);
            Log.e("getdata", "" + sql);
            Cursor cr = db.rawQuery(sql.toString(), null);
            String[] names = cr.getColumnNames();// 获取此表字段名
            while (cr.moveToNext()) {

                if (object.equals(Map.class) || object.equals(HashMap.class)) {
                    Map<String, String> data = new HashMap<String, String>();
                    for (int i = 0; i < names.length; i++) {
                        data.put(names[i], cr.getString(cr.getColumnIndex(names[i])));
                    }
                    mList.add((T) data);
                } else {
                    T instance = object.newInstance();
                    for (int i = 0; i < names.length; i++) {
                        if ("id".equals(names[i])) {
                            continue;
                        }
                        Field field = instance.getClass().getDeclaredField(names[i]);
                        field.setAccessible(true);
                        // Unlike the other readers, int fields here are read with getInt straight
                        // from the cursor instead of being parsed from text.
                        Object value = (field.getType() == int.class ? cr.getInt(cr.getColumnIndex(names[i])) : cr.getString(cr.getColumnIndex(names[i])));
                        field.set(instance, value);
                    }
                    mList.add(instance);
                }
            }
            return mList;
        } catch (Exception ex) {
            Log.e("getdata", ex + "");
            // Errors yield an empty list, which looks the same as a query that matched no rows.
            return new ArrayList<T>();
        }
    }

    /**
     * 根据SQL获取数据(sql 中必须要是 Select select新id as id 这样才能查询出正确的字段属性)
     *
     * @param sql       例如：select c.name as a ,c.age as b from student c
     * @param conds     Class<T>
     * @param <T>       类型
     * @return          T列表
     */
    public <T> List<T> findListByQuery(String sql, Class<T> conds) {
        // The query runs as written, and each result column label must equal a field name of T,
        // which is why selected columns need aliases such as "c.name as name". A column labelled
        // id is skipped, and int fields are parsed from text as in findOne.
        try {
            List<T> mList = new ArrayList<T>();
            Cursor cr = db.rawQuery(sql, null);
            String names[] = cr.getColumnNames();// 获取此表字段

            while (cr.moveToNext()) {
                if (conds.equals(Map.class) || conds.equals(HashMap.class)) {
                    Map<String, String> temp = new HashMap<String, String>();
                    for (int i = 0; i < names.length; i++) {

                        temp.put(names[i], cr.getString(cr.getColumnIndex(names[i])));
                    }
                    mList.add((T) temp);
                } else {
                    T temp = conds.newInstance();// 泛型中的new T()
                    for (int i = 0; i < names.length; i++) {
                        if ("id".equals(names[i])) {
                            continue;
                        }

                        Field field = temp.getClass().getDeclaredField(names[i]);// 设置变量名获取对应Field
                        field.setAccessible(true);
                        Object data = cr.getString(cr.getColumnIndex(names[i]));
                        if (field.getType() == int.class) {
                            data = (data == null ? 0 : Integer.parseInt(data.toString()));
                        }
                        field.set(temp, data);// 赋值
                    }
                    mList.add(temp);
                }
            }
            return mList;
        } catch (Exception ex) {
            return new ArrayList<T>();
        }
    }

    public int count(Object object) {
        try {
            String tableName = getTableName(object);
            // count(0) counts every row, since the constant 0 is never NULL.
            String sql = "select count(0) from " + tableName;
            Cursor cr = db.rawQuery(sql, null);
            while (cr.moveToNext()) {
                // The single result row holds the count as text, which is parsed and returned at
                // once.
                return Integer.parseInt(cr.getString(0));
            }
        } catch (Exception e) {
            // Any failure, such as a missing table, is reported as 0 rows.
            return 0;
        }
        return 0;
    }

    /**
     * 返回表最大id
     */
    public int getMaxId(String tableName) {
        // max(id) always returns one row with one column, so the loop reads that value once and
        // stops. A failing query, such as one on a missing table, gives 0.
        String sql = "select max(id) from " + tableName;
        try {
            int max = 0;
            Cursor cr = db.rawQuery(sql, null);
            String[] names = cr.getColumnNames();
            while (cr.moveToNext()) {

                if (names.length > 0) {
                    max = cr.getInt(cr.getColumnIndex(names[0]));
                    break;
                }
            }
            return max;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * 获取最后更新的时间字符串
     */
    public String getLastTime(String tableName) {
        // For varchar time columns, max compares values as text, so the result is the latest time
        // only when the stored format sorts correctly as text. A failing query gives "".
        String sql = "select max(time) from " + tableName;
        try {
            String max = "";
            Cursor cr = db.rawQuery(sql, null);
            String[] names = cr.getColumnNames();
            while (cr.moveToNext()) {

                if (names.length > 0) {
                    max = cr.getString(cr.getColumnIndex(names[0]));
                    break;
                }
            }
            return max;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 删除所有表
     */
    public void dropAllTables() {
        // Lists every table in sqlite_master; sqlite_sequence is excluded because it is SQLite's
        // own bookkeeping table and cannot be dropped.
        String sql = "select name from sqlite_master where type ='table' and name != 'sqlite_sequence'";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each table is dropped while the cursor is still being read, and the cursor is
                // closed only after the loop.
                db.execSQL("DROP TABLE " + cursor.getString(0));
            }
        }

        if (cursor != null)
            cursor.close();
    }


}
