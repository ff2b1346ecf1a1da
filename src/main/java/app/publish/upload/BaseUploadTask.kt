/*
 * Combines the encode-and-upload manager with the UploadController contract for subclasses.
 */
package app.publish.upload

import app.publish.EncodeAndUploadManager

abstract class BaseUploadTask : EncodeAndUploadManager(), UploadController
