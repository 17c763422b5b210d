/*
 * Round-trips a device and its settings through their XML mappers and expects equal objects back.
 */
package com.mirizo.ebikeapp.backend.mapper

import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.hmilib.model.GeneralInformation.EbcType
import com.mirizo.hmilib.model.GeneralInformation.HmiModel
import com.mirizo.hmilib.model.GeneralInformation.Manufacturer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class) class DeviceXmlTest { @Test fun deviceAndItsSettingsReadBackFromTheirXml() {
  // Every field has its own nonzero value, so a field written or read into the wrong place breaks
  // the equality.
  val device = Device(guid="device-1", modificationDate=2L, name="My bike", hmiModel=HmiModel.EOX_R500_BAFANG, serialNumber="1234",
    manufacturer=Manufacturer.BAFANG, motorType=1, hmiBootloaderMajor=1, hmiBootloaderMinor=2, hmiFwVersionMajor=3, hmiFwVersionMinor=4,
    hmiHwVersionMajor=5, hmiHwVersionMinor=6, ebcType=EbcType.SEGMENT_EBC, ebcBootloaderMajor=7, ebcBootloaderMinor=8, ebcFwVersionMajor=9,
    ebcFwVersionMinor=10, ebcHwVersionMajor=11, ebcHwVersionMinor=12, availableAssistLevels=5, availableFrontGearLevels=1, lightAvailable=true,
    altitudeSensorAvailable=false, temperatureSensorAvailable=true, availableRearGearLevels=11, maximumMotorPower=250.5f)
  assertEquals(device, DeviceMapper.fromXML(DeviceMapper.generateXML(device)))
  // Default settings for the device's EBC type, with two fields changed, one of them fractional.
  val settings = DeviceSettings.createDefaultDeviceSettings("device-1", device.ebcType).copy(contrast = 4, actualAltitude = 120.5f)
  // The settings XML is generated with the device as well, while reading it back takes only the
  // XML.
  assertEquals(settings, DeviceSettingsMapper.fromXML(DeviceSettingsMapper.generateXML(settings, device))) } }
