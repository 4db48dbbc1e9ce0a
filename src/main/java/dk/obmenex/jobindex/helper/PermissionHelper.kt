package dk.obmenex.jobindex.helper

import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import dk.obmenex.jobindex.JobindexApplication

/**
 * Help the application with permissions.
**/

class PermissionHelper {

    companion object {

        /**
         * Help the application by checking the current permissions
         *
         * @param   permissionList  The permissions in question
         * @return  An list of all missing permissions given parameters.
         */
        fun checkPermissions(permissionList: Array<String>): Array<String> {
            // Returns only the permissions that are not granted, in input order. The result is
            // empty when all are granted or the input is empty.
            val permissionCheckList = mutableListOf<String>()
            for (permission in permissionList) {
                if (ContextCompat.checkSelfPermission(JobindexApplication.application.applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionCheckList += permission
                }
            }

            return permissionCheckList.toTypedArray()
        }
    }
}
