/*
 * Puts the DAOs from AppDatabase behind one shared object, so callers read and write trips, trip
 * entries, devices, device settings and settings in one place. Reads either return a DAO's
 * LiveData unchanged or return a value at once on the caller's thread. Most writes go to small
 * AsyncTask subclasses run on AsyncTask.THREAD_POOL_EXECUTOR: the call returns before the write
 * finishes, and two such writes have no set order. Three triggers feed streams that the repository
 * derives itself: the settings mediator, the auto-sharing flag with its two dates, and the last
 * cloud sync date.
 */
package com.mirizo.ebikeapp.db

import android.content.Context
import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.mirizo.ebikeapp.db.dao.DeviceDao
import com.mirizo.ebikeapp.db.dao.DeviceSettingsDao
import com.mirizo.ebikeapp.db.dao.SettingsDao
import com.mirizo.ebikeapp.db.dao.TripDao
import com.mirizo.ebikeapp.db.dao.TripEntryDao
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry

/**
 * The constructor is private, so instances come only from getInstance and every caller shares the
 * same mediator and trigger LiveData objects.
 */
class DataRepository private constructor(database: AppDatabase) {
    private val tripDao: TripDao = database.tripDao()
    private val tripEntryDao: TripEntryDao = database.tripEntryDao()
    private val settingsDao: SettingsDao = database.settingsDao()
    private val deviceDao: DeviceDao = database.deviceDao()
    private val deviceSettingsDao: DeviceSettingsDao = database.deviceSettingsDao()

    /**
     * Forwards only non-null rows from the settings query, so once settings have loaded, a later
     * null emission leaves the last real settings in place.
     */
    private val observableSettings: MediatorLiveData<Settings> = MediatorLiveData()
    /**
     * The boolean itself is never read by the switchMap below; setting it only makes the trip
     * query run again with the current date fields.
     */
    private val autoSharingActive: MutableLiveData<Boolean> = MutableLiveData()
    private val lastCloudSyncDate: MutableLiveData<Long> = MutableLiveData()
    /**
     * A value of 0 means sharing to that service is off; any non-zero value counts as active in
     * updateAutoSharing.
     */
    private var autoSharingToStravaActiveDate: Long = 0
    private var autoSharingToKomootActiveDate: Long = 0

    /**
     * Both trigger LiveData start with no value, so these two streams emit nothing until the
     * matching update method has been called at least once.
     */
    private val observableTripsToShare: LiveData<List<Trip>>
    private val observableTripsToSynchronize: LiveData<List<Trip>>

    init {
        // The mediator listens to this source only while something observes observableSettings.
        observableSettings.addSource(settingsDao.loadSettings()) { settings ->
            if (settings != null) {
                // postValue hands the value to the main thread later, so loadCurrentSettings can
                // still return the old value just after the database changes.
                observableSettings.postValue(settings)
            }
        }

        // The date fields are read when the trigger fires. For example, Strava date 1000 and
        // Komoot date 0 give trigger true and the query loadTripsToShare(1000, 0).
        observableTripsToShare = Transformations.switchMap(autoSharingActive) { _ ->
            tripDao.loadTripsToShare(autoSharingToStravaActiveDate,autoSharingToKomootActiveDate)
        }

        // Each new timestamp replaces the previous query, so observers only get results for the
        // latest sync date.
        observableTripsToSynchronize = Transformations.switchMap(lastCloudSyncDate) { timestamp ->
            tripDao.loadTripsToSynchronizeLiveData(timestamp)
        }
    }

    /**
     * Assigning value needs the main thread, as does every LiveData setValue call.
     */
    fun updateLastCloudSyncDate(timestamp: Long){
        this.lastCloudSyncDate.value = timestamp
    }

    /**
     * Every call sets the value again, even when it does not change, so a new date alone is enough
     * to run the share query again. For example, both dates 0 give false but still trigger a
     * query.
     */
    private fun updateAutoSharing(){
        autoSharingActive.value = autoSharingToKomootActiveDate != 0L || autoSharingToStravaActiveDate != 0L
    }

    fun updateAutoSharingToKomootActiveDate(timestamp: Long){
        this.autoSharingToKomootActiveDate = timestamp
        updateAutoSharing()
    }

    fun updateAutoSharingToStravaActiveDate(timestamp: Long){
        this.autoSharingToStravaActiveDate = timestamp
        updateAutoSharing()
    }

    /**
     * Runs on the caller's thread, unlike updateDevice, which returns at once and writes in the
     * background.
     */
    fun insertDeviceSync(device: Device){
        deviceDao.insert(device)
    }

    fun updateDevice(device: Device){
        // The device is passed as the task's only parameter, and the call returns before the
        // update is written.
        UpdateDeviceAsyncTask(deviceDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,device)
    }

    fun deleteDevice(guid: String) {
        DeleteDeviceByGuidAsyncTask(deviceDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, guid)
    }

    fun loadDevice(hmiMacAddress: String): LiveData<Device?> {
        return deviceDao.loadDevice(hmiMacAddress)
    }

    fun loadDeviceSync(hmiMacAddress: String): Device?{
        return deviceDao.loadDeviceSync(hmiMacAddress)
    }

    fun loadDeviceByGUID(guid: String): Device? {
        return deviceDao.loadDeviceByGUID(guid)
    }

    fun loadDevices(isDeleted: Boolean): LiveData<List<Device>>{
        return deviceDao.loadDevices(isDeleted)
    }

    fun loadDevicesSync(isDeleted: Boolean): List<Device>{
        return deviceDao.loadDevicesSync(isDeleted)
    }

    fun loadAllDevices(): LiveData<List<Device>>{
        return deviceDao.loadAllDevices()
    }

    fun getNumberOfDevices(): LiveData<Int>{
        return deviceDao.getNumberOfDevices()
    }

    /**
     * Runs one query directly on the caller's thread and gives a plain list, not LiveData.
     */
    fun loadDevicesToSynchronize(lastSyncDate: Long): List<Device> {
        return deviceDao.loadDevicesToSynchronize(lastSyncDate)
    }

    fun deleteIsDeletedDevices(){
        DeleteIsDeletedDevicesAsyncTask(deviceDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun insertDeviceSettingsSync(deviceSettings: DeviceSettings){
        deviceSettingsDao.insert(deviceSettings)
    }

    fun updateDeviceSettings(deviceSettings: DeviceSettings){
        UpdateDeviceSettingsAsyncTask(deviceSettingsDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,deviceSettings)
    }

    /**
     * Unlike deleteDevice, this delete runs straight away on the caller's thread.
     */
    fun deleteDeviceSettings(deviceGUID: String){
        deviceSettingsDao.deleteDeviceSettings(deviceGUID)
    }

    fun loadDeviceSettings(deviceGUID: String): LiveData<DeviceSettings>{
        return deviceSettingsDao.loadDeviceSettings(deviceGUID)
    }

    fun loadDeviceSettingsByGUID(guid: String): DeviceSettings?{
        return deviceSettingsDao.loadDeviceSettingsByGUID(guid)
    }

    fun loadDeviceSettingsLiveData(): LiveData<List<DeviceSettings>>{
        return deviceSettingsDao.loadDeviceSettingsLiveData()
    }

    fun loadDeviceSettingsSync(deviceGUID: String): DeviceSettings?{
        return deviceSettingsDao.loadDeviceSettingsSync(deviceGUID)
    }

    fun loadDeviceSettingsToSynchronize(lastSyncDate: Long): List<DeviceSettings> {
        return deviceSettingsDao.loadDeviceSettingsToSynchronize(lastSyncDate)
    }

    fun deleteIsDeletedDeviceSettings(){
        DeleteIsDeletedDeviceSettingsAsyncTask(deviceSettingsDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun loadTrip(id: Long): LiveData<Trip> {
        return tripDao.loadTrip(id)
    }

    /**
     * This overload looks the trip up by GUID and returns it directly. The Long overload above
     * returns LiveData instead.
     */
    fun loadTrip(guid: String): Trip? {
        return tripDao.loadTripByGUID(guid)
    }

    fun loadTripSync(id: Long): Trip? {
        return tripDao.loadTripSync(id)
    }

    fun loadTrips(from: Long, to: Long, isDeleted: Boolean): LiveData<List<Trip>> {
        return tripDao.loadTrips(from, to, isDeleted)
    }

    /**
     * A one-time query for the given date. The LiveData version below uses the shared date from
     * updateLastCloudSyncDate.
     */
    fun loadTripsToSynchronize(lastSyncDate: Long): List<Trip> {
        return tripDao.loadTripsToSynchronize(lastSyncDate)
    }

    /**
     * Returns the shared switchMap stream. It is empty until updateLastCloudSyncDate has been
     * called.
     */
    fun loadTripsToSynchronizeLiveData(): LiveData<List<Trip>> {
        return observableTripsToSynchronize
    }

    fun loadTripsToShare(): LiveData<List<Trip>>{
        return observableTripsToShare
    }

    /**
     * Returns the Long from the DAO insert and runs on the caller's thread.
     */
    fun insertTripSync(trip: Trip): Long {
        return tripDao.insert(trip)
    }

    fun updateTrip(trip: Trip){
        UpdateTripAsyncTask(tripDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, trip)
    }

    fun updateTrips(trips: List<Trip>){
        UpdateTripsAsyncTask(tripDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, trips)
    }

    /**
     * Deletes by id through DeleteTripByIdAsyncTask. The overload below takes the whole Trip.
     */
    fun deleteTrip(tripId: Long){
        DeleteTripByIdAsyncTask(tripDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,tripId)
    }

    fun deleteTrip(trip: Trip){
        DeleteTripAsyncTask(tripDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,trip)
    }

    fun deleteIsDeletedTrips(){
        DeleteIsDeletedTripsAsyncTask(tripDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Runs directly on the caller's thread, while the other trip-entry writes go to the thread
     * pool.
     */
    fun deleteTripEntries(tripId: Long){
        tripEntryDao.deleteTripEntries(tripId)
    }

    fun loadTripEntries(tripId: Long): LiveData<List<TripEntry>>{
        return tripEntryDao.loadTripEntries(tripId)
    }

    fun loadTripEntriesList(tripId: Long): List<TripEntry>{
        return tripEntryDao.loadTripEntriesList(tripId)
    }

    fun loadTripEntriesSync(tripId: Long): List<TripEntry> {
        return tripEntryDao.loadTripEntriesSync(tripId)
    }

    fun insertTripEntry(tripEntry: TripEntry){
        InsertTripEntryAsyncTask(tripEntryDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tripEntry)
    }

    fun insertTripEntries(tripEntries: List<TripEntry>){
        InsertTripEntriesAsyncTask(tripEntryDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tripEntries)
    }

    fun updateTripEntries(tripEntries: List<TripEntry>){
        UpdateTripEntriesAsyncTask(tripEntryDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tripEntries)
    }

    fun insertTripEntrySync(tripEntry: TripEntry): Long {
        return tripEntryDao.insert(tripEntry)
    }

    fun loadSettings(): LiveData<Settings> {
        return observableSettings
    }

    /**
     * A snapshot of the mediator. It is null before the first non-null settings have been posted,
     * and stays null if nothing has ever observed loadSettings.
     */
    fun loadCurrentSettings() : Settings? {
        return observableSettings.value
    }

    /**
     * Asks the DAO directly and skips the mediator, so the result does not depend on observers or
     * on a pending postValue.
     */
    fun loadSettingsSync(): Settings? {
        return settingsDao.loadCurrentSettings()
    }

    fun updateSettings(settings: Settings) {
        UpdateSettingsAsyncTask(settingsDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,settings)
    }

    companion object {

        // For Singleton instantiation
        @Volatile private var INSTANCE: DataRepository? = null

        fun getInstance(context: Context): DataRepository =
            INSTANCE ?: synchronized(this) {
                // Builds the database through AppDatabase.getInstance with the context given on
                // the first call. The context is ignored on later calls.
                INSTANCE ?: DataRepository(AppDatabase.getInstance(context))
                    .also { INSTANCE = it }
            }
    }



    /**
     * Cannot call a DAO method on the main thread.
     * Delegates work to a background thread
     */

    private class UpdateTripAsyncTask internal constructor(private val tripDao: TripDao) : AsyncTask<Trip, Void?, Unit>() {
        /**
         * Only params[0] is used. A null first argument makes the task return without writing
         * anything.
         */
        override fun doInBackground(vararg params: Trip?) {
            tripDao.update(params[0] ?: return)
        }
    }

    private class UpdateTripsAsyncTask internal constructor(private val tripDao: TripDao) : AsyncTask<List<Trip>, Void?, Unit?>() {
        override fun doInBackground(vararg params: List<Trip>?) {
            // updateAll's result is returned as the task's Unit? result. A null list skips the
            // update.
            return tripDao.updateAll(params[0] ?: return)
        }
    }

    private class DeleteTripAsyncTask internal constructor(private val tripDao: TripDao) : AsyncTask<Trip, Void?, Unit>() {
        override fun doInBackground(vararg params: Trip?) {
             tripDao.delete(params[0] ?: return)
        }
    }

    private class DeleteTripByIdAsyncTask internal constructor(private val tripDao: TripDao) : AsyncTask<Long, Void?, Unit>() {
        /**
         * The boxed Long id is unboxed for the DAO delete. A null id skips the delete.
         */
        override fun doInBackground(vararg params: Long?) {
            tripDao.delete(params[0] ?: return)
        }
    }

    /**
     * The Long parameter type is never used here; the task is started with no arguments and clears
     * every trip the DAO's deleteIsDeleted selects.
     */
    private class DeleteIsDeletedTripsAsyncTask internal constructor(private val tripDao: TripDao) : AsyncTask<Long, Void?, Unit?>() {
        override fun doInBackground(vararg params: Long?) {
            return tripDao.deleteIsDeleted()
        }
    }

    private class InsertTripEntryAsyncTask internal constructor(private val tripEntryDao: TripEntryDao) : AsyncTask<TripEntry, Void?, Unit>() {
        override fun doInBackground(vararg params: TripEntry?) {
            tripEntryDao.insert(params[0] ?: return)
        }
    }

    private class InsertTripEntriesAsyncTask internal constructor(private val tripEntryDao: TripEntryDao) : AsyncTask<List<TripEntry>, Void?, Unit?>() {
        override fun doInBackground(vararg params: List<TripEntry>?) {
             // A null list returns early, so nothing is inserted and no error is raised.
             return tripEntryDao.insertAll(params[0] ?: return)
        }
    }

    private class UpdateTripEntriesAsyncTask internal constructor(private val tripEntryDao: TripEntryDao) : AsyncTask<List<TripEntry>, Void?, Unit?>() {
        override fun doInBackground(vararg params: List<TripEntry>?) {
            return tripEntryDao.updateAll(params[0] ?: return)
        }
    }

    private class UpdateDeviceAsyncTask internal constructor(private val deviceDao: DeviceDao) : AsyncTask<Device, Void?, Unit>() {
        override fun doInBackground(vararg params: Device?) {
             deviceDao.update(params[0] ?: return)
        }
    }

    private class DeleteDeviceByGuidAsyncTask internal constructor(private val deviceDao: DeviceDao) : AsyncTask<String, Void?, Unit>() {
        override fun doInBackground(vararg params: String?) {
             // Deletes by GUID string through the DAO's delete overload. A null GUID does nothing.
             deviceDao.delete(params[0] ?: return)
        }
    }

    private class DeleteIsDeletedDevicesAsyncTask internal constructor(private val deviceDao: DeviceDao) : AsyncTask<Long, Void?, Unit>() {
        override fun doInBackground(vararg params: Long?) {
             // Takes no input; the Long type parameter is only part of the AsyncTask signature.
             deviceDao.deleteIsDeleted()
        }
    }

    private class UpdateDeviceSettingsAsyncTask internal constructor(private val deviceSettingsDao: DeviceSettingsDao) : AsyncTask<DeviceSettings, Void?, Unit>() {
        override fun doInBackground(vararg params: DeviceSettings?) {
             deviceSettingsDao.update(params[0] ?: return)
        }
    }

    private class DeleteIsDeletedDeviceSettingsAsyncTask internal constructor(private val deviceSettingsDao: DeviceSettingsDao) : AsyncTask<Long, Void?, Unit>() {
        override fun doInBackground(vararg params: Long?) {
            deviceSettingsDao.deleteIsDeleted()
        }
    }

    private class UpdateSettingsAsyncTask internal constructor(private val settingsDao: SettingsDao) : AsyncTask<Settings, Void?, Unit>() {
        override fun doInBackground(vararg params: Settings?) {
            // The write runs on a pool thread. The mediator picks up the change only when the
            // settings query emits again.
            settingsDao.update(params[0] ?: return)
        }
    }
}
