package com.lanberix.developerlibrary

import android.app.Application
import android.content.Context
import com.example.arouter.ArouterApplcation

/**
 * The developer centre's module hooks, loaded by name by the Application. The module needs no
 * start-up work.
 */
class DeveloperApplication : ArouterApplcation.IComponentApplication {

    override fun attachBaseContext(context: Context) {
    }

    override fun onCreate(application: Application) {
    }

    override fun onTerminate(application: Application) {
    }
}
