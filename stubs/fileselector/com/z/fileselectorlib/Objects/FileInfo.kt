// Stand-in for the FileSelector library (not served): file kinds and how a path can be reached.
package com.z.fileselectorlib.Objects

class FileInfo {
    enum class FileType { File, Folder, Image, Video, Audio, Unknown }

    /** Open: a plain path; Protected: another app's private space, reached as a document. */
    enum class AccessType { Open, Protected }

    companion object {
        @JvmStatic
        fun getAccessType(path: String): AccessType =
            if (path.contains("/Android/data/") || path.contains("/Android/obb/")) AccessType.Protected else AccessType.Open
    }
}
