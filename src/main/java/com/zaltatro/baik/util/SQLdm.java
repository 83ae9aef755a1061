/*
 * Reads the baikeentity and wsmentity tables from a SQLite database copied out of the app's assets
 * on first use. openDatabase opens zhidao.db in the app's databases directory, copying the asset
 * through a temporary file when the database is absent. Each static query opens the database
 * through a new SQLdm, maps cursor rows onto entity objects, and closes both the cursor and the
 * database before returning, so no connection is shared between calls.
 */
package com.zaltatro.baik.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zaltatro.baik.App;
import com.zaltatro.baik.entity.BaikeEntity;
import com.zaltatro.baik.entity.WsmEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 数据库
 */
public class SQLdm {

    //打开数据库，不存在时先从assets复制
    public SQLiteDatabase openDatabase(Context context) {
        //存放数据库的目录
        String pathStr = "/data/data/" + context.getPackageName() + "/databases";
        //数据库文件的地址
        String dbFile = pathStr + "/zhidao.db";
        // An existing file is opened as it is; its content is never compared with the asset.
        File file = new File(dbFile);
//如果数据已经存在
        if (file.exists()) {
            Log.i("test", "存在数据库");
            // The file exists here, so it is opened rather than created, with no cursor factory.
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        } else {
            //如果数据库目录不存在，而且文件也不存在，那么就新建一个一个目录
            File pathFile = new File(pathStr);
            Log.i("test", "pathStr=" + pathFile);
            // mkdir also returns false when the directory already exists; in either case the copy
            // is attempted.
            if (pathFile.mkdir()) {
                Log.i("test", "创建成功");
            } else {
                Log.i("test", "创建失败");
            }
            //得到资源
            AssetManager am = context.getAssets();
            // The copy goes to a temporary file that is renamed only once complete, so a copy cut
            // short never stands as the database; both streams are closed on every path.
            File tmp = new File(dbFile + ".tmp");
            try {
                try (InputStream is = am.open("zhidao.db");
                     //数据库文件输出流
                     FileOutputStream fos = new FileOutputStream(tmp)) {
                    Log.i("test", is + "");
                    //以字节流方式读数据
                    byte[] buffer = new byte[1024];
                    int length = -1;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    while ((length = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, length);
                    }
                    //刷新缓冲区
                    fos.flush();
                }
                if (tmp.renameTo(file)) {
                    // After a successful rename the recursive call finds the file and takes the
                    // open branch, so it recurses only once.
                    return openDatabase(context);
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        // Reached only when copying the asset threw an IOException or its copy could not be renamed.
        return null;
    }

    /**
     * Returns every baikeentity row in the order SQLite yields them; an empty table gives an empty
     * list.
     */
    public static List<BaikeEntity> queryBaikeList() {
        // Requires openDatabase to return a database; a null return makes the rawQuery call throw
        // NullPointerException.
        SQLiteDatabase database = new SQLdm().openDatabase(App.getContext());
        String sql = "select * from baikeentity";
        Cursor cursor = database.rawQuery(sql, null);
        List<BaikeEntity> list = new ArrayList<>();
        // moveToFirst is false when there are no rows, which skips the do-while that would
        // otherwise read from an empty cursor.
        if (cursor.moveToFirst()) {
            do {
                BaikeEntity entity = new BaikeEntity();
                // getColumnIndex returns -1 for a missing column, so the table needs title, img,
                // content, sysid and href.
                entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                entity.setImg(cursor.getString(cursor.getColumnIndex("img")));
                entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
                entity.setSysId(cursor.getLong(cursor.getColumnIndex("sysid")));
                entity.setHref(cursor.getString(cursor.getColumnIndex("href")));
                list.add(entity);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return list;
    }
    /**
     * Same mapping, limited to rows whose tag column equals the argument; the tag is bound as a
     * parameter and not spliced into the SQL.
     */
    public static List<BaikeEntity> queryBaikeList(String tag) {
        SQLiteDatabase database = new SQLdm().openDatabase(App.getContext());
        String sql = "select * from baikeentity where tag=?";
        Cursor cursor = database.rawQuery(sql, new String[]{tag});
        List<BaikeEntity> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                BaikeEntity entity = new BaikeEntity();
                entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                entity.setImg(cursor.getString(cursor.getColumnIndex("img")));
                entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
                entity.setSysId(cursor.getLong(cursor.getColumnIndex("sysid")));
                entity.setHref(cursor.getString(cursor.getColumnIndex("href")));
                list.add(entity);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * Returns a new empty entity, never null, when no row has the id; if several rows match, only
     * the first is read.
     */
    public static BaikeEntity queryBaike(long id) {
        SQLiteDatabase database = new SQLdm().openDatabase(App.getContext());
        String sql = "select * from baikeentity where sysid=?";
        // The id is bound as its decimal string, e.g. 42 becomes "42".
        Cursor cursor = database.rawQuery(sql, new String[]{id + ""});
        BaikeEntity entity = new BaikeEntity();
        if (cursor.moveToFirst()) {
            entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            entity.setImg(cursor.getString(cursor.getColumnIndex("img")));
            entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
            entity.setSysId(cursor.getLong(cursor.getColumnIndex("sysid")));
            entity.setHref(cursor.getString(cursor.getColumnIndex("href")));
        }
        cursor.close();
        database.close();
        return entity;
    }


    /**
     * Maps only title, sysid and content, leaving href unset.
     */
    public static List<WsmEntity> queryWsmList() {
        SQLiteDatabase database = new SQLdm().openDatabase(App.getContext());
        String sql = "select * from wsmentity";
        Cursor cursor = database.rawQuery(sql, null);
        List<WsmEntity> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                WsmEntity entity = new WsmEntity();
                // Keeps the text after the first dot, e.g. "3.Title" becomes "Title" and
                // "3.Title.x" also gives "Title"; a title with no dot throws
                // ArrayIndexOutOfBoundsException.
                entity.setTitle(cursor.getString(cursor.getColumnIndex("title")).split("\\.")[1]);
                entity.setSysId(cursor.getLong(cursor.getColumnIndex("sysid")));
                entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
                list.add(entity);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * Returns an empty entity when no row matches the id.
     */
    public static WsmEntity queryWsmEntity(long id) {
        SQLiteDatabase database = new SQLdm().openDatabase(App.getContext());
        String sql = "select * from wsmentity where sysid=?";
        Cursor cursor = database.rawQuery(sql, new String[]{id + ""});
        WsmEntity entity = new WsmEntity();
        if (cursor.moveToFirst()) {
            // Unlike queryWsmList, the whole title is kept and href is also read.
            entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
            entity.setSysId(cursor.getLong(cursor.getColumnIndex("sysid")));
            entity.setHref(cursor.getString(cursor.getColumnIndex("href")));
        }
        cursor.close();
        database.close();
        return entity;
    }
}
