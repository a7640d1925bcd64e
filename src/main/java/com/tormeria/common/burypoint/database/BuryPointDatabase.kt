/*
 * Defines a Room database, version 1 with schema export off, that stores BurryPointDbEntity rows
 * and exposes BurryPointDao; getInstance lazily builds one shared instance with double-checked
 * locking.
 */
package com.tormeria.common.burypoint.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.tormeria.common.base.BaseApplication
import com.tormeria.common.burypoint.database.dao.BurryPointDao

@Database(
    entities = [
        BurryPointDbEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class BuryPointDatabase : RoomDatabase() {
    abstract fun getBurryPointDao(): BurryPointDao

    companion object {
        @Volatile
        private var INSTANCE: BuryPointDatabase? = null

        // 数据库名称
        private const val DATABASE_NAME = "bury_point.db"

        /**
         * 获取数据库单例实例
         * @param context 上下文，内部使用其 Application Context
         */
        fun getInstance(context: Context = BaseApplication.getContext()): BuryPointDatabase {
            // The fast path reads the volatile field without locking; the second check inside
            // synchronized stops two threads that both saw null from building two databases.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    BuryPointDatabase::class.java,
                    DATABASE_NAME
                )
                    // 缺少迁移时重建数据库
                    .fallbackToDestructiveMigration()
                    .build()
                // Published before returning so later callers take the fast path.
                INSTANCE = instance
                instance
            }
        }
    }
}
