/*
 * Declares a group contract and a nested entry contract, both extending BaseGroup.
 */
package app.startup.spi

interface StepGroup : BaseGroup {
    interface StepGroupEntry : BaseGroup
}
